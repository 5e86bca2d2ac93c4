package com.cynenia.library.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int REQUEST_CALL_PHONE = 2;
	private static final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Asks for storage access when it is not granted yet.
	 */
	public static void verifyStoragePermissions(Activity activity) {
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Asks for the call permission; the answer reaches the activity's EasyPermission.PermissionCallback
	 * (at once when it is granted already).
	 */
	public static void requestCall(Activity activity) {
		EasyPermission.requestPermissions(activity, "拨打电话需要电话权限", REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
	}
}
