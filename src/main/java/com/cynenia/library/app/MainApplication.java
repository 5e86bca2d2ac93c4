/*
 * Holds the application as a static Context and, 100 ms after start, runs one-time setup only in
 * the process whose name equals the package name.
 */
package com.cynenia.library.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.List;

/** 
 * @ClassName: MainApplication 
 * @Description: application入口
 *
 */
public class MainApplication extends Application {
	/**
	 * Set in onCreate, so it is null until the application has been created.
	 */
	public static Context context;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// The Handler is created in onCreate on the main thread, so the check below runs there
		// after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String processName = getProcessName(MainApplication.this,
						android.os.Process.myPid());
				// Processes with other names, such as a separate service process, skip initParams.
				if (processName != null
						&& processName.equals(getPackageName())) {
					initParams();
				}
			}
		}, 100);
	}

	// application初始化参数
	private void initParams() {
	}

	/**
	 * Scans the running processes for the pid and returns its name. It returns null when the list
	 * is null or no entry matches.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

}
