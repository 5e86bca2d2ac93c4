/*
 * Paints the status bar one solid colour, darkened toward black by alpha, on API 21 and later;
 * older systems are left unchanged.
 */
package com.cynenia.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar (API 21 and up).
 */
public class StatusBarUtil {

	/**
	 * @param alpha 0 keeps the colour, 255 turns it black
	 */
	public static void setColor(Activity activity, int color, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The bar colour set below only shows while the window draws the bar background and
			// the status bar is not translucent.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// a is the share of each channel kept: alpha 51 gives a = 0.8, so a red of 200 becomes
			// (int)(160 + 0.5) = 160.
			float a = 1 - alpha / 255f;
			activity.getWindow().setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a + 0.5),
					(int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
		}
	}
}
