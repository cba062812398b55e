/*
 * Shows a toast from an Activity, a Context or an android.app.Fragment, using the given Toast
 * duration.
 */
package tech.melsavio.qldttmhaichau.Helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	
	public static void showAlertToast(Activity activity, String message, int duration) {
		Toast.makeText(activity, message, duration).show();
	}
	
	public static void showAlertToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
	
	public static void showAlertToast(Fragment fragment, String message, int duration) {
		
		// The fragment's activity serves as the context, so the fragment must be attached.
		Toast.makeText(fragment.getActivity(), message, duration).show();
	}
}
