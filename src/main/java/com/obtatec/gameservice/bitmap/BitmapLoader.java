package com.obtatec.gameservice.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * The list image binder: loads each item's image in the background and sets it on the item's view
 * if the view still shows that position (views whose tag is a position are checked).
 */
public class BitmapLoader extends BitmapManager {

    public BitmapLoader(Activity activity) {
        super(activity);
    }

    @Override
    public void bindImage(final int position, final String url, final ImageView imageView, int defaultRes) {
        // The default image shows at once, so a reused view never keeps another item's image while
        // this one loads.
        imageView.setImageResource(defaultRes);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.loadBitmap(url);
                try {
                    // Blocks while loading is paused. An interrupt drops this image.
                    waitWhilePaused();
                } catch (InterruptedException e) {
                    return;
                }
                if (bitmap != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Object tag = imageView.getTag();
                            // List views are reused, so a view with an Integer tag takes the image
                            // only if it still shows this position. A view without one always
                            // takes it.
                            if (!(tag instanceof Integer) || (Integer) tag == position) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }
}
