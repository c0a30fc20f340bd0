package com.obtatec.gameservice.bitmap;

import android.widget.ImageView;

/**
 * Binds list items' images: shows defaultRes at once, then the image at url when it is loaded.
 */
public interface ViewBinder {
    /**
     * defaultRes is a drawable resource id shown until the load ends.
     */
    void bindImage(int position, String url, ImageView imageView, int defaultRes);
}
