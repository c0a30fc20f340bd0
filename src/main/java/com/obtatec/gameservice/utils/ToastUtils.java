package com.obtatec.gameservice.utils;

import android.widget.Toast;

import com.obtatec.gameservice.GameServiceManager;

/**
 * Short toasts with the application context, shown on the main thread whatever thread asks.
 */
public final class ToastUtils {

    public static void show(final String text) {
        // Posting lets any thread ask for a toast; Toast needs a thread with a Looper.
        GameServiceManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The context is read when the task runs, not when show is called.
                Toast.makeText(GameServiceManager.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // The resource is resolved on the calling thread before posting.
        show(DeviceUtils.getStringRes(resId));
    }

    public static void showToast(String text) { show(text); }
    public static void showToastText(String text) { show(text); }
    public static void showText(String text) { show(text); }
    public static void showToast(int resId) { show(resId); }
    public static void showRes(int resId) { show(resId); }
}
