/*
 * Image view whose measured size keeps a width-to-height ratio. Mode 0 derives height from width
 * and mode 1 derives width from height; other modes measure normally. The ratio follows the
 * current drawable's intrinsic size and falls back to the default ratio from the XML attributes
 * (1.0 if not set) when there is no drawable or it has no intrinsic size.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

public class RatioImageView extends ImageView {
    private Context context;
    /**
     * Width divided by height; 1.5 means one and a half times as wide as tall.
     */
    private float ratio;
    private int ratioMode;
    private float defaultRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styles.relativeAndDefaultRatio);
        ratioMode = attributes.getInt(0, 0);
        defaultRatio = attributes.getFloat(1, 1.0f);
        // Stays as set when a drawable given during the superclass constructor has already set it
        // through setImageDrawable; otherwise the default applies.
        if (ratio == 0) {
            ratio = defaultRatio;
        }
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With neither dimension exact the normal measure runs first, but modes 0 and 1 below
        // still set the final size.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        switch (this.ratioMode) {
            case 0:
                measureHeightFromWidth(widthMeasureSpec);
                break;
            case 1:
                measureWidthFromHeight(heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureWidthFromHeight(int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Rounded to the nearest pixel: height 200 with ratio 1.5 gives width 300.
        this.setMeasuredDimension((int) (height * ratio + 0.5f), height);
    }

    private void measureHeightFromWidth(int widthMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 301 with ratio 1.5 gives 200.67 + 0.5, truncated to a height of 201.
        this.setMeasuredDimension(width, (int) (width / ratio + 0.5f));
    }

    @Override
    public void setImageResource(int resId) {
        updateRatio(context.getResources().getDrawable(resId));
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        updateRatio(drawable);
        super.setImageDrawable(drawable);
    }

    private void updateRatio(Drawable drawable) {
        // -1 is the intrinsic size of a drawable with no fixed size, such as a plain color, so the
        // default ratio is used then.
        if (null != drawable && (drawable.getIntrinsicWidth() != -1)
                && (drawable.getIntrinsicHeight() != -1)) {
            ratio = (float) drawable.getIntrinsicWidth()
                    / (float) drawable.getIntrinsicHeight();
        } else {
            ratio = defaultRatio;
        }
    }

    /**
     * Changes only the fallback; the current ratio is unchanged until the next image is set.
     */
    public void setDefaultRatio(float ratio) {
        this.defaultRatio = ratio;
    }
}
