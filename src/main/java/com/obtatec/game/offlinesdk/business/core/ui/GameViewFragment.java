/*
 * Tab page that shows a game view built from the ParcelableItem in its arguments. The view is
 * created once and reused when the fragment's view is recreated. It starts loading right away only
 * if there is no page controller or this page is the current one; later selections go through
 * loadOnce. A refresh callback can be given before or after the view exists and is applied to the
 * view's helper either way.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;

public class GameViewFragment extends BaseFragment {
    private AbstractGameView gameList;
    private RefreshCallback listener;

    /**
     * The "index" argument is what getPageIndex compares with the controller's current index.
     */
    public static BaseFragment newInstance(ParcelableItem bean, int index) {
        GameViewFragment feeds = new GameViewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putParcelable("tabInfo", bean);
        feeds.setArguments(arguments);
        return feeds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; later calls return the same root view.
        if (gameList == null) {
            ParcelableItem tree = (ParcelableItem) getArguments().getParcelable("tabInfo");
            gameList = ViewNavigator.createGameView(hostActivity, tree);
            if (pageController == null || pageController.getCurrentIndex() == getPageIndex()) {
              onPageSelected();
            }
        }
        // Runs on every view creation, so a listener set earlier reaches the new view helper.
        applyListener();
        return gameList.getRootView();
    }

    private void applyListener() {
        if (listener != null && gameList != null && gameList.getViewHelper() != null) {
            gameList.getViewHelper().setCallback(listener);
        }
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
        applyListener();
    }

    @Override
    protected void onPageSelected() {
        if (gameList != null) {
            // loadOnce makes repeated selections of this page load only the first time.
            gameList.loadOnce();
        }
    }

    @Override
    public void onPageHidden() {
        // Forwards the hidden event to the view's onShown hook.
        gameList.onShown();
    }

    @Override
    public void onPageShown() {
        // notifyShown lets the view react; ViewPagerView uses it to tear down its tabs.
        gameList.notifyShown();
    }
}
