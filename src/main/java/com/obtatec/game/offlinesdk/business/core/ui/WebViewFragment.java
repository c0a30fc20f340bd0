/*
 * Tab page that shows a web page for the "url" argument. The page controller and its view are
 * created once and reused when the fragment's view is recreated. The first page loads right away
 * only if there is no page controller or this page is current. A refresh callback is applied
 * whenever both it and the controller exist.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WebViewFragment extends BaseFragment {
    /**
     * Also used by subclasses to build arguments with the same "index" and "url" keys.
     */
    protected static Bundle createArgs(String url, int index) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putString("url", url);
        return arguments;
    }

    public static WebViewFragment newInstance(String url, int index) {
        WebViewFragment feeds = new WebViewFragment();
        feeds.setArguments(createArgs(url, index));
        return feeds;
    }

    private WebPageController webHolder;
    private RefreshCallback listener;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass hooks createHolder and onViewReady run only on this first creation.
        if (rootView == null) {
            webHolder = createHolder(getArguments().getString("url"));
            if (pageController == null || pageController.getCurrentIndex() == getPageIndex()) {
                onPageSelected();
            }
            rootView = webHolder.getContainer();
            onViewReady();
        }
        applyListener();
        return rootView;
    }

    /**
     * Subclasses can return a different controller for the same URL.
     */
    protected WebPageController createHolder(String url) {
        return new WebPageController(hostActivity, url);
    }

    protected void onViewReady() {
    }

    private void applyListener() {
        if (listener != null && webHolder != null && webHolder.getWebController() != null) {
            webHolder.getWebController().setCallback(listener);
        }
    }


    public void setListener(RefreshCallback listener) {
        this.listener = listener;
        applyListener();
    }

    @Override
    protected void onPageSelected() {
        if (webHolder != null) {
            // Each selection calls loadInitialPage on the controller; this fragment keeps no guard
            // of its own.
            webHolder.loadInitialPage();
        }
    }

    @Override
    public void onPageHidden() {
        webHolder.freeMemory();
    }

    @Override
    public void onPageShown() {
        // Showing the page runs the same freeMemory call as hiding it.
        onPageHidden();
    }

}
