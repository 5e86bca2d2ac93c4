package com.cynenia.businessService.utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked photos before upload: at most about 480x800 pixels and about 100 KB of JPEG.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;
    private static final int MAX_KB = 100;

    /**
     * Decodes the image file scaled down to about 480x800, then JPEG-compressed to about 100 KB.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sample = 1;
        if (w > h && w > MAX_WIDTH) {
            sample = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            sample = (int) (h / MAX_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, sample);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        byte[] jpeg = compress(bitmap);
        Bitmap small = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return small != null ? small : bitmap;
    }

    /**
     * Writes the bitmap as JPEG (about 100 KB at most) to path and returns that file, or null if
     * there is no bitmap or the write fails.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(compress(bitmap));
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "save " + path, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    //降低 JPEG 质量直到不超过 100 KB (最低 10)
    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > MAX_KB && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return bytes.toByteArray();
    }
}
