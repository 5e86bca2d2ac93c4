/*
 * Replacement of DUtil's DownloadCallback (not served by the registry): a download's events, all
 * on the main thread. Sizes are bytes, progress is 0..100.
 */
package com.othershe.dutil.callback;

import java.io.File;

public interface DownloadCallback {

    void onStart(long currentSize, long totalSize, float progress);

    void onProgress(long currentSize, long totalSize, float progress);

    // Not called by this replacement, which does not pause.
    void onPause();

    void onFinish(File file);

    void onCancel();

    void onError(String error);

    // Not called by this replacement, which does not queue.
    void onWait();
}
