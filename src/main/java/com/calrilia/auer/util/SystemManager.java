/*
 * Tells whether a package is installed on the device.
 */
package com.calrilia.auer.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemManager {

	/**
	 * Asks the package manager for the package's info; NameNotFoundException means it is not
	 * installed.
	 */
	public static boolean isInstalledApp(Context c, String packagename) {
		PackageManager pm = c.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
