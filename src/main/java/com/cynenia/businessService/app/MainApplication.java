/*
 * Installs MultiDex, exposes the application through static context and instance fields, and, 100
 * ms after onCreate, sets up crash reporting and JPush only in the main process, found by
 * comparing the name in /proc/<pid>/cmdline with the package name. setJPush binds a push alias.
 */
package com.cynenia.businessService.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cynenia.library.utils.MyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Set;

public class MainApplication extends Application {

    public static Context context;
    public static MainApplication instances;
    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        instances = this;

        // Posted on a Handler created on the main thread, so initParams runs there after a 100 ms
        // delay rather than inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String processName = getProcessName(android.os.Process.myPid());
                if (processName != null) {
                    // Secondary processes, whose names differ from the package name, skip push and
                    // crash setup; a null name also skips it.
                    if (processName.equals(getPackageName())) {
                        initParams();

                    }
                }
            }
        }, 100);
    }

    public static MainApplication getInstances() {
        return instances;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(base);
    }

    private void initParams(){
        reportCrash();
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public void initRongIM() {

    }

    public void reportCrash() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process, or when the process name could not be
        // read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }


    /**
     * Sets the given string as the device's push alias; the callbacks only log the returned code
     * and alias.
     */
    public static void setJPush(String JPush, Activity context) {
        JPushInterface.setAlias(context, JPush, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

                MyLog.e("Result", s + "");
            }
        });
        JPushInterface.setAlias(context, JPush, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                MyLog.e("Result ", "i= " + i + s);
            }
        });
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL bytes; trim strips them because it
            // removes characters up to U+0020. Any read error returns null.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
