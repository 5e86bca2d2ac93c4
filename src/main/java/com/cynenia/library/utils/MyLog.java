/*
 * Error logging that only writes while Constants.isPrint is set; a null message logs as "null".
 */
package com.cynenia.library.utils;

import android.util.Log;

public class MyLog {

	public static void e(String tag, String msg) {
		if (Constants.isPrint) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
