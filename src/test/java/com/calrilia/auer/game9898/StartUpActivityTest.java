package com.calrilia.auer.game9898;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.calrilia.auer.component.DataStorage;
import com.calrilia.auer.util.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
	static final String PACKAGE = "com.calrilia.auer.game9898";
	/**
	 * The market page of this package, expected whenever a start has nowhere else to go.
	 */
	static final String MARKET = "market://details?id=" + PACKAGE;

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
	}

	/** Starts the activity that the package manager resolves for the intent, as Android does. */
	static Activity start(Intent intent) throws Exception {
		// The package manager picks the class, so the tests also check the manifest's intent
		// filters, not just the activity code.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		// setup drives the activity through create, start and resume, so whatever it does on
		// start-up has happened before the assertions run.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** The intents that the activity started, in the order it started them. */
	static List<Intent> started(Activity activity) {
		List<Intent> intents = new ArrayList<>();
		// The shadow returns the newest intent first and removes it. Inserting at index 0 restores
		// start order, and a second call on the same activity returns an empty list.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			intents.add(0, next);
		}
		return intents;
	}

	static Activity startLink(String link) throws Exception {
		return start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Reads through the application context, the same storage the started activity writes to.
	 */
	private static String value(int key) {
		return MyDB.getValue(RuntimeEnvironment.getApplication(), key);
	}

	@Test
	public void launcherOpensMarketPageAndFinishes() throws Exception {
		Activity activity = start(launcher());
		assertTrue(activity instanceof StartUpActivity);
		List<Intent> intents = started(activity);
		assertEquals(1, intents.size());
		assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
		assertEquals(MARKET, intents.get(0).getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installLinkStoresSpecUserAndEvent() throws Exception {
		// Path segments 12 and ab become the spec number and user hash, and the event query
		// parameter becomes the event number.
		Activity activity = startLink("game9898://open/install/12/ab?event=7");
		assertTrue(activity instanceof StartUpActivity);
		assertEquals("12", value(MyDB.KEY_APP_REDIRECTED_SPEC_NO));
		assertEquals("ab", value(MyDB.KEY_APP_REDIRECTED_USERHASH));
		assertEquals("7", value(MyDB.KEY_APP_REDIRECTED_EVENT_NO));
		// The same two values must also be present in DataStorage's static fields.
		assertEquals("12", DataStorage.m_RedirectedAppInfoSpecNO);
		assertEquals("ab", DataStorage.m_RedirectedAppInfoUserHash);
		List<Intent> intents = started(activity);
		assertEquals(1, intents.size());
		assertEquals(MARKET, intents.get(0).getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linkWithoutPathOpensMarketPageAndFinishes() throws Exception {
		Activity activity = startLink("game9898://open");
		assertEquals(MARKET, started(activity).get(0).getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installLinkWithShortPathAndNoEventStoresEmptyValuesAndKeepsEvent() throws Exception {
		// Event 5 is stored first, so the assertion below can show that a link without an event
		// leaves it in place.
		MyDB.putValue(RuntimeEnvironment.getApplication(), MyDB.KEY_APP_REDIRECTED_EVENT_NO, "5");
		startLink("game9898://open/INSTALL/12");
		assertEquals("", value(MyDB.KEY_APP_REDIRECTED_SPEC_NO));
		assertEquals("", value(MyDB.KEY_APP_REDIRECTED_USERHASH));
		assertEquals("5", value(MyDB.KEY_APP_REDIRECTED_EVENT_NO));
		assertEquals("", DataStorage.m_RedirectedAppInfoSpecNO);
		assertEquals("", DataStorage.m_RedirectedAppInfoUserHash);
	}

	@Test
	public void launchLinkStartsInstalledPackage() throws Exception {
		// The test's own package is installed under Robolectric, so the launch link starts that
		// package's launcher activity, StartUpActivity.
		Activity activity = startLink("game9898://open/launch?app_id=" + PACKAGE);
		assertEquals(StartUpActivity.class.getName(), started(activity).get(0).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchLinkOfInstalledPackageWithoutLauncherActivityCloses() throws Exception {
		// A package installed with no activities has no launcher intent, so the link falls back to
		// this app's own market page.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.nolauncher";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Activity activity = startLink("game9898://open/launch?app_id=com.example.nolauncher");
		assertEquals(MARKET, started(activity).get(0).getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchLinkOpensMarketPageOfUnknownPackage() throws Exception {
		Activity activity = startLink("game9898://open/launch?app_id=com.example.unknown");
		// For a package that is not installed, the market page opened is that package's, not this
		// app's.
		assertEquals("market://details?id=com.example.unknown", started(activity).get(0).getDataString());
	}

	@Test
	public void launchLinkWithoutAppIdJustCloses() throws Exception {
		Activity activity = startLink("game9898://open/launch");
		List<Intent> intents = started(activity);
		assertEquals(1, intents.size());
		assertEquals(MARKET, intents.get(0).getDataString());
		assertTrue(activity.isFinishing());
	}
}
