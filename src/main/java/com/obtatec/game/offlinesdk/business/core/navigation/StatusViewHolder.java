/*
 * Switches one page between three states: loading view, error view and content container. It does
 * this by toggling visibility on views looked up once in the constructor. showContainer,
 * showPrimary and showMessage each set all three views, so only one state shows at a time;
 * showError picks a message by code and passes it to showMessage. Subclasses can replace the
 * code-1 message through defaultErrorRes and the container toggle through setContainerVisibility.
 */
package com.obtatec.game.offlinesdk.business.core.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

public class StatusViewHolder {

    protected View primaryView;
    public View secondaryView;
    private ImageView iconView;
    protected TextView messageView;
    public View retryView;
    private View containerView;

    /**
     * Views are found by id under root. retryView uses the same id as secondaryView, so showRetry
     * reveals the error view.
     */
    public StatusViewHolder(View root, View container) {
        primaryView = root.findViewById(ResourceIds.Ids.pageLoading);
        secondaryView = root.findViewById(ResourceIds.Ids.unnetwork);
        iconView = (ImageView) root.findViewById(ResourceIds.Ids.unnetworkIcon);
        messageView = (TextView) root.findViewById(ResourceIds.Ids.exceptionDiscription);
        retryView = root.findViewById(ResourceIds.Ids.unnetwork);
        containerView = container;
    }

    public void showRetry() {
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容
     */
    public void showContainer() {
        containerView.setVisibility(View.VISIBLE);
        primaryView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.GONE);
    }

    /**
     * 隐藏内容，显示主视图
     */
    public void showPrimary() {
        containerView.setVisibility(View.GONE);
        primaryView.setVisibility(View.VISIBLE);
        secondaryView.setVisibility(View.GONE);
    }

    /**
     * 指定错误类型显示错误界面
     *
     * @param errorCode 错误类型
     */
    public void showError(int errorCode) {
        // Example: code 1 gives defaultErrorRes (noData unless overridden), 3 gives noUpgrade, and
        // any other code, such as 2, keeps noNetMsg. The icon is the same for every code.
        int strResId = ResourceIds.Strings.noNetMsg;
        int drawableResId = ResourceIds.Drawables.dialogThemeException;
        if (errorCode == 1) {
            strResId = defaultErrorRes();
        } else if (errorCode == 3) {
            strResId = ResourceIds.Strings.noUpgrade;
        }
        showMessage(DeviceUtils.getStringRes(strResId), drawableResId);
    }

    protected int defaultErrorRes() {
        return ResourceIds.Strings.noData;
    }

    public void showMessage(String text, int iconResId) {
        setContainerVisibility(View.GONE);
        primaryView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.VISIBLE);
        // The icon resource is set and the icon is then hidden, so only the text shows.
        iconView.setImageResource(iconResId);
        iconView.setVisibility(View.GONE);
        messageView.setText(text);
    }

    protected void setContainerVisibility(int visibility) {
        containerView.setVisibility(visibility);
    }
}
