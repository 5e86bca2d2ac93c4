/*
 * Replacement of DUtil's download builder (not served by the registry): url, target folder and
 * file name, and the number of parallel ranged requests.
 */
package com.othershe.dutil.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class DownloadBuilder {

    private final Context context;
    private String url;
    private String path;
    private String name;
    private int childTaskCount = 1;

    public DownloadBuilder(Context context) {
        this.context = context;
    }

    public DownloadBuilder url(String url) {
        this.url = url;
        return this;
    }

    // The folder; the app's files folder when not given.
    public DownloadBuilder path(String path) {
        this.path = path;
        return this;
    }

    // The file name; the url's last segment when not given.
    public DownloadBuilder name(String name) {
        this.name = name;
        return this;
    }

    public DownloadBuilder childTaskCount(int childTaskCount) {
        this.childTaskCount = childTaskCount;
        return this;
    }

    public DownloadManger build() {
        File dir = path != null ? new File(path) : context.getFilesDir();
        String fileName = name;
        if (fileName == null) {
            fileName = Uri.parse(url).getLastPathSegment();
            if (fileName == null) {
                fileName = "download";
            }
        }
        return new DownloadManger(url, new File(dir, fileName), Math.max(1, childTaskCount));
    }
}
