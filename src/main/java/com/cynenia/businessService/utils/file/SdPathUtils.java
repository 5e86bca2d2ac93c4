package com.cynenia.businessService.utils.file;

import android.content.Context;
import android.os.Environment;

/**
 * Where the app may keep its files on external storage.
 */
public class SdPathUtils {

    //外部存储已挂载时返回其根目录, 否则 null
    public static String getExternalSdCardPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
