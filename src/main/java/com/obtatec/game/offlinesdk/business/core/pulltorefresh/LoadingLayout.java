/*
 * Header view for pull-to-refresh that turns pull distance into growth and rotation of a PullView
 * icon and spins that icon while loading. updatePull divides the pull distance by contentSize,
 * which starts at the refreshing content height. Each reset may grow contentSize by the status bar
 * height, depending on the top activity's status bar color. startLoading runs the shared rotate
 * animation on the icon, and reset or resetAnimation stops it.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

import java.lang.reflect.Method;

public class LoadingLayout extends LinearLayout {
    private int contentSize;
    private RelativeLayout iconContainer;
    /**
     * Cached reflective handle for Window.getStatusBarColor, looked up on the first check and
     * reused after that.
     */
    private Method statusBarColorMethod = null;
    /**
     * Counts every status bar check, whether it succeeds or fails, so that failures are logged
     * only on checks whose count is a multiple of ten.
     */
    private int statusBarCheckCount = 0;
    private final PullView pullView;
    private Animation rotateAnimation = null;

    public LoadingLayout(Context context) {
        super(context);
        DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.roundPullToRefreshHeader, this);
        this.iconContainer = (RelativeLayout) findViewById(ResourceIds.Ids.flInner);
        this.pullView = (PullView) this.iconContainer.findViewById(ResourceIds.Ids.pullToRefreshIconView);
        ((LinearLayout.LayoutParams) this.iconContainer.getLayoutParams()).gravity = 48;
        this.contentSize = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.refreshingContentHeight);
        // One animation instance is reused for every loading spin.
        this.rotateAnimation = DeviceUtils.createRotateAnimation();
        resetAnimation();
    }

    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    public final int getRefreshingIconSize() {
        return this.pullView.getSize();
    }

    public final int getContentSize() {
        return this.contentSize;
    }

    public void updatePull(float scale) {
        // Pulls of either sign count the same. For example, with contentSize 200 a scale of -100
        // gives a percent of 0.5. A pull longer than contentSize gives a percent above 1.
        float percent = Math.abs(scale) / this.contentSize;
        this.pullView.setProgress(percent);
    }

    public final void reset() {
        adjustContentSize();
        this.pullView.clearAnimation();
    }

    // Adds the status bar height to the content size when the window's status bar uses the chosen color.
    private void adjustContentSize() {
        int statusBarColor;
        Activity topActivity = SdkManager.getInstance().getTopActivity();
        // With no top activity or before Lollipop, contentSize keeps whatever value it last had.
        if (topActivity != null && DeviceUtils.isLollipopOrLater()) {
            Window window = topActivity.getWindow();
            int color = DeviceUtils.getAppResources().getColor(ResourceIds.Colors.chosenStatusBarColor);
            try {
                this.statusBarCheckCount++;
                if (this.statusBarColorMethod == null) {
                    this.statusBarColorMethod = Window.class.getMethod("getStatusBarColor", new Class[0]);
                }
                // Any failure, in the lookup or in the invoke, falls to the catch and is treated
                // as status bar color 0.
                statusBarColor = ((Integer) this.statusBarColorMethod.invoke(window, new Object[0])).intValue();
            } catch (Exception e) {
                // Only every tenth check logs, for example the 10th and 20th, so repeated failures
                // don't flood the log.
                if (this.statusBarCheckCount % 10 == 0) {
                    Logger.log("LoadingLayout", e.getMessage());
                }
                statusBarColor = 0;
            }
            // On a match, the status bar height is added, so a 100 px header and a 24 px status
            // bar give a contentSize of 124.
            if (color == statusBarColor) {
                this.contentSize = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.refreshingContentHeight) + DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.statusBarHeight);
            } else {
                this.contentSize = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.refreshingContentHeight);
            }
        }
    }

    /**
     * Release needs no work here.
     */
    public final void onRelease() {
    }

    public final void startLoading() {
        // Any running animation is cleared before the rotation starts.
        this.pullView.clearAnimation();
        this.pullView.startAnimation(this.rotateAnimation);
    }

    public final void resetAnimation() {
        this.pullView.clearAnimation();
    }
}
