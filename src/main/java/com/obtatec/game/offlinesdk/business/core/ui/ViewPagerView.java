/*
 * Game view whose payload describes a set of tabs. Pull refresh is disabled right after
 * construction, and the pull view sits in the dialog-theme frame. Each successful parse inflates a
 * tab layout, hands the "data" string to a NarrowTabHost and adds the layout to this view;
 * notifyShown releases the host's fragments and removes that layout.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

import org.json.JSONObject;

public class ViewPagerView extends AbstractGameView {
    private static final String TAG = "ViewPagerView";
    private View dataView;
    private NarrowTabHost dataPresenter;

    public ViewPagerView(Context context, String keyUrl) {
        super(context, keyUrl);
        // With refresh disabled, loadData discards a cached copy for which isCacheFresh returns
        // true and requests again.
        disablePullRefresh();
    }

    @Override
    protected void bindPullView() {
        contentHolder.setRefreshContent(pullView);
    }

    @Override
    protected boolean parseData(String data) {
        try {
            // A missing "data" key throws JSONException, caught below, so the page shows the error
            // state.
            String json = new JSONObject(data).getString("data");
            dataView = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.dialogTabViewpager, null);
            dataPresenter = new NarrowTabHost(activity, dataView, json);
            addView(dataView);
            return true;
        } catch (Exception exp) {
            Logger.logError(TAG, Logger.getFunctionName(), exp);
        }
        return false;
    }

    @Override
    public void notifyShown() {
        super.notifyShown();
        if (dataPresenter != null) {
            // Fragments are released before the layout is removed; then both references are
            // cleared so a later parse starts over.
            dataPresenter.releaseFragments();
            removeView(dataView);
            dataPresenter = null;
            dataView = null;
        }
    }
}
