// Stand-in for Google Play services' availability check, which is not served here: services
// count as present when a package named com.google.android.gms is installed on the device.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int code) {
		return code == ConnectionResult.SERVICE_MISSING
				|| code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				|| code == ConnectionResult.SERVICE_DISABLED;
	}

	public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services is missing.").create();
	}
}
