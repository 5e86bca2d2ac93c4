package com.cynenia.businessService.utils.file;

import android.content.Context;

public class ProviderUtil {
    /**
     * Package name plus ".provider", for example "com.cynenia.businessService.provider".
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName()+".provider";
    }
}
