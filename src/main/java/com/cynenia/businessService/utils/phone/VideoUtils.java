package com.cynenia.businessService.utils.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

/**
 * Video helpers.
 */
public class VideoUtils {

    /**
     * First frame of a video: an http(s) URL, a content:// or file:// URI, or a file path.
     * Returns null when it cannot be read. Slow for remote videos: call it off the main thread.
     */
    public static Bitmap getBitmapFromVideo(String path, Context context) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else if (path.startsWith("content://") || path.startsWith("file://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e("VideoUtils", "frame of " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
