package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

/**
 * Image view that starts with the default icon until a real image is set. Subclasses that handle
 * their own placeholder override applyDefaultImage.
 */
public class SecurityImageView extends ImageView {

    public SecurityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the constructor, so an override runs before the subclass's own fields
        // are initialised and must not depend on them.
        applyDefaultImage();
    }

    protected void applyDefaultImage() {
        setImageResource(ResourceIds.Drawables.defaultIcon);
    }
}
