package com.obtatec.gameservice.bitmap;

import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * Readies the image cache at SDK start and loads the current account's avatar into it in the
 * background, so the personal centre shows it at once.
 */
public final class BitmapWarmup {

    public static void prepare() {
        BitmapCache.init();
        // Called for its side effect of creating the images folder; the returned dir is not needed
        // here.
        ImageLoader.getImageCacheDir();
    }

    public static void start() {
        // The token is read on the calling thread. A null or empty token makes loadBitmap return
        // null.
        final String token = AccountManager.getToken();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadBitmap(token);
            }
        });
    }
}
