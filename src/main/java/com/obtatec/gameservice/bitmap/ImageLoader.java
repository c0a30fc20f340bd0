package com.obtatec.gameservice.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL (downloaded once into the image cache dir), by file path or by avatar token,
 * going through the memory cache first.
 */
public final class ImageLoader {

    public static Bitmap loadBitmap(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        Bitmap bitmap = BitmapCache.get(key);
        if (bitmap == null) {
            // A key starting with "http" is downloaded. An existing file path is read as it is.
            // Anything else is taken as an avatar token.
            File file = key.startsWith("http") ? cacheImage(key) : new File(key).isFile() ? new File(key) : getAvatarFile(key);
            bitmap = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
            // The result is put even when it is null.
            BitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** Downloads the image into the cache dir unless it is there already; null when that fails. */
    public static File cacheImage(String url) {
        File file = getCacheFile(url);
        // An existing file counts as a finished download. A null dir means no storage and is
        // returned as null.
        if (file == null || file.isFile()) {
            return file;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            // Any response code but 200 returns null without writing a file.
            if (con.getResponseCode() == 200) {
                InputStream in = con.getInputStream();
                try {
                    if (FileUtils.writeStreamToFile(in, file)) {
                        return file;
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            Logger.error("ImageLoader", Logger.getCallerInfo(), e);
        }
        return null;
    }

    public static File getImageCacheDir() {
        String serviceDir = ExternalStorageUtils.getGameServiceDir();
        if (serviceDir == null) {
            return null;
        }
        File dir = new File(serviceDir, "images");
        // mkdirs answers false when another thread made the folder first: look at the folder itself
        FileUtils.makeDirs(dir);
        return dir.isDirectory() ? dir : null;
    }

    public static File getCacheFile(String url) {
        File dir = getImageCacheDir();
        // The file name is the MD5 of the URL, so the same URL always maps to the same file.
        return dir == null || url == null ? null : new File(dir, DeviceUtils.md5(url));
    }

    public static File getAvatarFile(String token) {
        File dir = getImageCacheDir();
        // The "avatar_" prefix keeps a token's file apart from a URL's file in the same folder.
        return dir == null || token == null ? null : new File(dir, "avatar_" + DeviceUtils.md5(token));
    }

    /** The bitmap cut to a circle, as avatars show. */
    public static Bitmap toAvatarBitmap(Bitmap source) {
        // The side is the shorter edge. A 200x120 source gives 120x120; it is drawn at x = -40, so
        // 40 px is cut from each side.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the source only where the circle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return out;
    }
}
