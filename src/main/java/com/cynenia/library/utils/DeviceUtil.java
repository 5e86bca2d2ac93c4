/*
 * Tells the device maker from Build.MANUFACTURER, ignoring case, for Meizu and Xiaomi checks.
 */
package com.cynenia.library.utils;

import android.os.Build;

public class DeviceUtil {

	public static boolean isMeizu() {
		return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isMIUI() {
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
