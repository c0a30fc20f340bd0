/*
 * Inflates a web page layout through setContentLayout and builds a WebViewController over it. The
 * stored url is loaded only when loadInitialPage is called. The context must be a
 * GNCordovaActivity, or the cast in the constructor fails.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.webviewagent.core.GioneeWebView;

public class WebPageController extends ViewContainer {

    protected GNCordovaActivity activity;
    private WebViewController webController;
    private String url;

    public WebPageController(Context context, String url) {
        this.url = url;
        activity = (GNCordovaActivity) context;
        int layoutId = getLayoutId();
        setContentLayout(layoutId);
        webController = new WebViewController(activity, getContainer());
    }

    /**
     * This is called from the constructor, so an override runs before subclass fields are set.
     */
    protected int getLayoutId() {
        return ResourceIds.Layouts.gnWebview;
    }

    public void loadInitialPage() {
        webController.loadUrl(url, true);
    }

    public WebViewController getWebController() {
        return webController;
    }
    
    public void freeMemory() {
        GioneeWebView webview = webController.getAgent().getWebView();
        webview.freeMemory();
    }
}
