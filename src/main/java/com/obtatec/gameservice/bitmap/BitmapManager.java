package com.obtatec.gameservice.bitmap;

import android.app.Activity;

/**
 * Image loading for a list screen: bound to the screen's activity, paused while the list is not
 * shown (loads finished then wait until resume), reset to drop the loaded images.
 */
public abstract class BitmapManager implements ViewBinder {
    protected Activity activity;
    private boolean paused;

    protected BitmapManager(Activity activity) {
        this.activity = activity;
        BitmapCache.init();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // Wakes every thread blocked in waitWhilePaused, not just one.
        notifyAll();
    }

    public void reset() {
        // The cache is static, so this drops images for every user of BitmapCache, not only this
        // screen.
        BitmapCache.clear();
    }

    /**
     * Blocks the calling loader thread until resume. The loop re-checks the flag because wait can
     * return without a notify.
     */
    protected synchronized void waitWhilePaused() throws InterruptedException {
        while (paused) {
            wait();
        }
    }
}
