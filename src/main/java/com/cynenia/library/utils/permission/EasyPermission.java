/*
 * Checks runtime permissions and asks for the missing ones, on behalf of an Activity or a support
 * Fragment. requestPermissions either reports an all-granted result at once through
 * onRequestPermissionsResult, or asks through request, after a rationale dialog when the system
 * advises one for any of the permissions. Results from the system reach the screen's
 * PermissionCallback only when the screen passes them on to onRequestPermissionsResult, which
 * splits them into granted and denied lists. checkDeniedPermissionsNeverAskAgain can then offer
 * the app's settings page for a denied permission that the system advises no rationale for.
 */
package com.cynenia.library.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: asks for them, and hands the user's answer to the screen's
 * PermissionCallback.
 */
public class EasyPermission {

	public interface PermissionCallback {
		void onPermissionGranted(int requestCode, List<String> perms);

		void onPermissionDenied(int requestCode, List<String> perms);
	}

	/**
	 * An empty perms list gives true; the loop stops at the first permission not granted.
	 */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param object an Activity or a support Fragment
	 */
	public static void requestPermissions(final Object object, String rationale, final int requestCode, final String... perms) {
		final Activity activity = getActivity(object);
		// Nothing missing: every permission is reported as granted without a system request, so
		// the callback runs before this method returns.
		if (hasPermissions(activity, perms)) {
			int[] granted = new int[perms.length];
			Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			onRequestPermissionsResult(object, requestCode, perms, granted);
			return;
		}
		boolean showRationale = false;
		// One permission that wants a rationale is enough to show the dialog for the whole set.
		for (String perm : perms) {
			showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
		}
		// Cancel only closes the dialog: nothing is requested and no callback runs.
		if (showRationale) {
			new AlertDialog.Builder(activity).setMessage(rationale)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request(object, requestCode, perms);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			request(object, requestCode, perms);
		}
	}

	private static void request(Object object, int requestCode, String... perms) {
		// A Fragment asks through its own requestPermissions, so the system's answer goes to that
		// fragment rather than its activity.
		if (object instanceof Fragment) {
			((Fragment) object).requestPermissions(perms, requestCode);
		} else {
			ActivityCompat.requestPermissions(getActivity(object), perms, requestCode);
		}
	}

	private static Activity getActivity(Object object) {
		// Any other object is cast to Activity, so passing something that is neither throws
		// ClassCastException.
		return object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
	}

	public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		// grantResults must be at least as long as permissions; for example [CAMERA, CALL_PHONE]
		// with [GRANTED, DENIED] gives granted [CAMERA] and denied [CALL_PHONE].
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		// An object that is not a PermissionCallback gets nothing, although the lists are still
		// built.
		if (!(object instanceof PermissionCallback)) {
			return;
		}
		PermissionCallback callback = (PermissionCallback) object;
		// Both callbacks can run for one result, granted first; an empty list is never passed.
		if (!granted.isEmpty()) {
			callback.onPermissionGranted(requestCode, granted);
		}
		if (!denied.isEmpty()) {
			callback.onPermissionDenied(requestCode, denied);
		}
	}

	/**
	 * When a denied permission may not be asked for again, offers the app's settings page.
	 *
	 * @return whether the dialog was shown
	 */
	public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
			int negativeButton, DialogInterface.OnClickListener negativeButtonOnClickListener, List<String> deniedPerms) {
		final Activity activity = getActivity(object);
		for (String perm : deniedPerms) {
			// The first denied permission with no rationale advised shows the dialog and returns;
			// the rest are not checked.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
				new AlertDialog.Builder(activity).setMessage(rationale)
						.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens this app's own details page in the system settings, where
								// the user can grant the permission by hand.
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", activity.getPackageName(), null));
								activity.startActivity(intent);
							}
						})
						.setNegativeButton(negativeButton, negativeButtonOnClickListener)
						.show();
				return true;
			}
		}
		// An empty list, or every denied permission still having a rationale advised, shows no
		// dialog.
		return false;
	}
}
