package com.cynenia.library.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;

/**
 * Dark or light status bar text, set again after a delay, since some systems reset it after the
 * window shows.
 */
public class StatusbarColorUtils {

	public static void fix(int delayMs, final Activity activity, final boolean dark) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.isFinishing()) {
					View decor = activity.getWindow().getDecorView();
					int flags = decor.getSystemUiVisibility();
					decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
							: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			}
		}, delayMs);
	}
}
