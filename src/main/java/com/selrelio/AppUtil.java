package com.selrelio;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Process-level helpers for the activity.
 */
public class AppUtil {

	/**
	 * Static helpers only; no instances.
	 */
	private AppUtil() {
	}

	/**
	 * Reads the installed package's name and version and logs them (on every Back press but on baidu).
	 */
	public static void checkInfo(Activity activity) {
		try {
			// Flags 0: only the basic package fields are read.
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			Log.d("AppUtil", info.packageName + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is only printed; nothing is logged and the caller goes on.
			e.printStackTrace();
		}
	}

	/**
	 * Finishes the activity and ends the process.
	 */
	public static void exitGameProcess(Activity activity) {
		activity.finish();
		// finish() alone leaves the process alive; this ends it at once, and System.exit follows
		// should it still be running.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
