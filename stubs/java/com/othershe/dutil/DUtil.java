/*
 * Replacement of DUtil's DUtil (not served by the registry): the entry of a download's builder.
 */
package com.othershe.dutil;

import android.content.Context;

import com.othershe.dutil.download.DownloadBuilder;

public class DUtil {

    private DUtil() {
    }

    public static DownloadBuilder init(Context context) {
        return new DownloadBuilder(context);
    }
}
