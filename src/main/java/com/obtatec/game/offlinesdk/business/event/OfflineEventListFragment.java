/*
 * Dialog-style screen that hosts the offline event list. It sets the title, applies game info from
 * the fragment arguments and builds an OfflineEventView. The view's root is added to fill the
 * content panel, and loading starts immediately. When the fragment is destroyed, it calls
 * notifyShown on that view.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameInfoUpdater;

public class OfflineEventListFragment extends DialogThemeBaseFragment {

    private OfflineEventView eventView;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setupEventView();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layouts.offlineEventActivity;
    }

    private void setupEventView() {
        setTitle(getString(ResourceIds.Strings.personalCenterEvent));
        // Game info from the arguments is applied before the view is created and its first request
        // goes out.
        GameInfoUpdater.updateFromBundle(getArguments());
        LinearLayout contentPanel = (LinearLayout) rootView.findViewById(ResourceIds.Ids.content);
        eventView = new OfflineEventView(activity, "http://games.example/api/Sdk_Ad/activityList?page=",
                ResourceIds.Layouts.offlineEventList);
        // -1 is MATCH_PARENT, so the list fills the panel in both directions.
        contentPanel.addView(eventView.getRootView(), new LinearLayout.LayoutParams(-1, -1));
        eventView.loadOnce();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This relies on initViews having already created eventView.
        eventView.notifyShown();
    }

}
