/*
 * Dialog-style fragment that hosts a tabbed message pager and loads it once when its views are
 * created. It reloads the pager when the logged-in user id has changed: userId is recorded in
 * initViews and compared on each onResume.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;

public class MyMessageFragment extends DialogThemeBaseFragment {
    private ViewPagerView viewPager;
    private String userId;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setTitle(DeviceUtils.getStringRes(ResourceIds.Strings.myMessage));
        LinearLayout contentContainer = (LinearLayout) rootView.findViewById(ResourceIds.Ids.messageContent);
        // The pager fetches its tab list from a fixed endpoint and is added to fill the whole
        // messageContent container.
        viewPager = new ViewPagerView(activity, "http://game.example/api/msg/getMsgTab");
        contentContainer.addView(viewPager.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewPager.loadOnce();
        userId = AccountManager.getUid();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layouts.myMessage;
    }

    @Override
    public void onResume() {
        super.onResume();
        String uid = AccountManager.getUid();
        // Reloads only when the uid differs; for example, a change from uid 100 to 200 triggers a
        // reload, while resuming with the same uid keeps the pager as it is.
        if (!userId.equals(uid)) {
            userId = uid;
            reloadMessages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.notifyShown();
    }

    private void reloadMessages() {
        // clearCache runs before loadData, so the cache is emptied before the new fetch starts.
        viewPager.notifyShown();
        viewPager.clearCache();
        viewPager.loadData();
    }
}
