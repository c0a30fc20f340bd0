/*
 * Blocks list clicks until the SDK is ready. When it is not ready, the user is asked to log in
 * first. A successful login replays the original click with the same view and position. An error
 * or a cancel shows a login-failed toast, and the click is dropped.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class OfflineEventListView extends EventListView {

    public OfflineEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onListItemClick(final View v, final long position) {
        if (!DeviceUtils.isSdkReady()) {
            loginThenClick(v, position);
        } else {
            super.onListItemClick(v, position);
        }
    }

    private void loginThenClick(final View v, final long position) {
        GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {

            @Override
            public void onSuccess(AccountInfo account) {
                // The qualified super call runs EventListView's handler directly, so the readiness
                // check is not repeated.
                OfflineEventListView.super.onListItemClick(v, position);
            }

            @Override
            public void onError(Object data) {
                ToastUtils.show(DeviceUtils.getStringRes(ResourceIds.Strings.loginFailed));
            }

            @Override
            public void onCancel(Object data) {
                ToastUtils.show(DeviceUtils.getStringRes(ResourceIds.Strings.loginFailed));
            }
        });
    }
}
