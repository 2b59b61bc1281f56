/*
 * Checks that SystemManager.isInstalledApp reports Robolectric's own app package as installed and
 * a package name that was never installed as absent.
 */
package com.calrilia.auer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemManagerTest {

	@Test
	public void isInstalledAppKnowsOnlyInstalledPackages() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(SystemManager.isInstalledApp(context, "com.calrilia.auer.game9898"));
		assertFalse(SystemManager.isInstalledApp(context, "com.example.unknown"));
	}
}
