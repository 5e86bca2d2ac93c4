package com.cynenia.businessService.utils.file;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded images as getSDPath() + "/wuliu/" + name.
 */
public class ImageSaver {
    private static final String DIR = "wuliu";

    /**
     * Writes the bitmap under that name (PNG for a ".png" name, JPEG otherwise) and returns the
     * file. Throws IOException when there is no bitmap or the file cannot be written.
     */
    public static File saveFile(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("no image to save as " + name);
        }
        File dir = new File(getSDPath(), DIR);
        // mkdirs first: the cover and detail downloads may create the folder at the same time
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + name);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    //外部存储根目录
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
