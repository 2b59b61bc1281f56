/*
 * Reads the space-separated links from the links system property and starts each one through
 * StartUpActivityTest's helpers, falling back to the launcher intent when there are none. For each
 * start it prints the intents that were launched, whether the activity is finishing, and three
 * stored redirect values.
 */
package com.calrilia.auer.game9898;

import android.app.Activity;
import android.content.Intent;

import com.calrilia.auer.util.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric as Android's host starts the app for each link in -Dlinks,
 * or from the launcher when none is given, and prints what each start did.
 * mvn -q test -Dtest=Start9898 -Dlinks="LINK LINK ..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start9898 {

	@Test
	public void start() throws Exception {
		String links = System.getProperty("links", "").trim();
		// An empty property becomes a single empty entry, which stands for the launcher. Otherwise
		// the list is split on runs of whitespace.
		for (String link : links.isEmpty() ? new String[] {""} : links.split("\\s+")) {
			Activity activity = link.isEmpty() ? StartUpActivityTest.start(StartUpActivityTest.launcher())
					: StartUpActivityTest.startLink(link);
			System.out.println((link.isEmpty() ? "launcher" : link) + " -> " + activity.getClass().getName());
			// started drains the shadow's queue, so each link prints only the intents of its own
			// activity.
			for (Intent started : StartUpActivityTest.started(activity)) {
				System.out.println("  started " + started.getAction() + " " + started.getData() + " "
						+ (started.getComponent() != null ? started.getComponent().flattenToShortString()
								: started.getPackage()));
			}
			System.out.println("  finished: " + activity.isFinishing());
			// All links in the loop share the same application storage, so a later link that
			// leaves a key alone prints the value an earlier link stored.
			for (int key : new int[] {MyDB.KEY_APP_REDIRECTED_SPEC_NO, MyDB.KEY_APP_REDIRECTED_USERHASH,
					MyDB.KEY_APP_REDIRECTED_EVENT_NO}) {
				System.out.println("  MyDB " + key + " = \"" + MyDB.getValue(activity, key) + "\"");
			}
		}
	}
}
