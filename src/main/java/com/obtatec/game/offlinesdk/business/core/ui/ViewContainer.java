/*
 * Wraps a content view in a frame inflated from one of two layouts, putting the content at index 0
 * beneath the frame's own children. Each call inflates a new frame, and getContainer returns the
 * latest one, or null before any content is set.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * 用于增加承载内容的容器布局
 */
public class ViewContainer {
    private FrameLayout container = null;

    protected void setContentLayout(int layId) {
        setContentView(DeviceUtils.getLayoutInflater().inflate(layId, null));
    }

    protected void setContentView(View view) {
        attachContent(ResourceIds.Layouts.loadHelperView, view);
    }

    /**
     * Uses the dialog-theme frame instead of the default one; ViewPagerView chooses it.
     */
    public void setRefreshContent(View view) {
        attachContent(ResourceIds.Layouts.dialogThemeLoadHelperView, view);
    }

    private void attachContent(int layoutId, View view) {
        container = (FrameLayout) DeviceUtils.getLayoutInflater().inflate(layoutId, null);
        container.addView(view, 0);
    }

    public View getContainer() {
        return container;
    }
}
