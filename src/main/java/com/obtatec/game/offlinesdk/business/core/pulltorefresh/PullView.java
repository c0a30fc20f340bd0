/*
 * Icon view for the pull header that draws a drawable centered in a square of fixed pixel size.
 * setProgress maps a pull fraction to a scale between 0.6 and 1.0, rotates the view 360 degrees
 * per full pull and requests a redraw. onDraw then sizes the drawable from that scale.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

public class PullView extends View {
    private Drawable icon;
    private Rect bounds = new Rect();
    private float progress = 0.0f;
    /**
     * The square comes from a dimension resource, so drawing ignores the view's measured size.
     */
    private int size = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.ballIconSize);

    public PullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.icon = DeviceUtils.getAppResources().getDrawable(ResourceIds.Drawables.roundPullToRefreshIcon);
    }

    public int getSize() {
        return this.size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With size 100 and progress 0.8, iconSize is 80, the offset is 10 and the bounds are (10,
        // 10, 90, 90).
        int iconSize = (int) (this.size * this.progress);
        this.bounds.set((this.size - iconSize) / 2, (this.size - iconSize) / 2, iconSize + ((this.size - iconSize) / 2), iconSize + ((this.size - iconSize) / 2));
        this.icon.setBounds(this.bounds);
        this.icon.draw(canvas);
    }

    public void setProgress(float percent) {
        setRotation(360.0f * percent);
        // A percent of 0.5 gives a progress of 0.5 × 0.4 + 0.6 = 0.8. A percent of 2 is clamped to
        // give about 1.0, but the rotation is not clamped and reaches 720 degrees.
        this.progress = Math.min(percent, 1.0f) * 0.39999998f;
        this.progress += 0.6f;
        // postInvalidate lets this run off the UI thread.
        postInvalidate();
    }
}
