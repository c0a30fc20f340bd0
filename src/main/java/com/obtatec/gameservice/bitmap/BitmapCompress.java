package com.obtatec.gameservice.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Decodes pictures scaled down to a size, and writes them as JPEG under a byte limit.
 */
public final class BitmapCompress {

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, without decoding any pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Finds the largest power-of-two sample that keeps both sides at least the size asked. For
        // example, 4000x3000 asked down to 1000x700 gives 4, which decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Lowers the JPEG quality step by step until the picture fits maxBytes; false if it never does. */
    public static boolean compressToFile(String src, File dst, int maxWidth, int maxHeight, long maxBytes) {
        Bitmap bitmap = decodeSampledBitmap(src, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Tries quality 90, 80, and so on down to 10: nine tries at most.
            for (int quality = 90; quality > 0; quality -= 10) {
                // Each try starts from an empty buffer.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    FileOutputStream file = new FileOutputStream(dst);
                    try {
                        out.writeTo(file);
                    } finally {
                        file.close();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
