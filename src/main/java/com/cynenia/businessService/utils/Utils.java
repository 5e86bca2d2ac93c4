package com.cynenia.businessService.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * App version and byte counts for the update dialog.
 */
public class Utils {

    //当前安装的版本号, 取不到时为 0
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A byte count for people: 512 → "512B", 1536 → "1.50KB", then MB and GB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}
