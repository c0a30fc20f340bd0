/*
 * Drives a pull-to-refresh web view: it configures the view through WebViewAgent, keeps the page
 * url and switches the status views as pages load or fail. loadUrl sets the url once. Every reload
 * goes through reloadWebView, which clears the view, shows the primary state and loads the result
 * of resolveUrl. Page results arrive in the portal listener, which shows the error view, or shows
 * the content when the retry view is hidden. The retry view reloads only when a network connection
 * exists.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.account.forum.ForumSession;
import com.obtatec.gameservice.adaptive.AdaptiveUtils;
import com.obtatec.gameservice.login.LoginState;
import com.obtatec.gameservice.net.UrlResolver;
import com.obtatec.gameservice.ui.CaptivePortalWebViewClient;
import com.obtatec.gameservice.ui.FileChooserChromeClient;
import com.obtatec.gameservice.ui.WebViewBackHandler;
import com.obtatec.gameservice.ui.WebViewConfigurator;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.IGioneeWebViewDownloadListener;
import com.obtatec.webviewagent.core.WebViewAgent;

public class WebViewController extends PullRefreshHelper {

    protected GioneeWebView webView;
    private WebViewAgent agent;
    protected String sourceName;
    private ListenableTask pendingLoader;
    protected String url;
    private boolean blockImages = false;

    public WebViewController(GNCordovaActivity activity, View view) {
        this(activity, view, null);
    }

    public WebViewController(GNCordovaActivity activity, View view, String srcName) {
        // The layout must contain a PullToRefreshWebView with the page web view id; it becomes the
        // base class's pullView.
        super(view, (PullToRefreshWebView) view.findViewById(ResourceIds.Ids.pageWebview));
        this.sourceName = srcName;
        webView = ((PullToRefreshWebView) pullView).getWebView();
        configureWebView(activity, webView);
        bindRetryButton();
    }

    private void configureWebView(GNCordovaActivity activity, GioneeWebView webView) {
        CaptivePortalWebViewClient webClient = new CaptivePortalWebViewClient(createWebClient(activity));
        // Page script reaches the activity through the "gamehall" interface, and downloads are
        // handed to whichever app views their URL.
        agent = WebViewAgent.initWith(activity, webView).setWebViewClient(webClient)
                .setWebChromeClient(new FileChooserChromeClient()).setWebSettingsAgent(new WebViewConfigurator()).addJavascriptInterface("gamehall", activity)
                .setDownloadListener(new IGioneeWebViewDownloadListener() {

                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        DeviceUtils.startActivitySafely(activity, intent);
                    }

                }).setWebViewLifeCycle(new WebViewBackHandler(activity, webView)).builder().ready();
    }

    private void bindRetryButton() {
        secondaryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DeviceUtils.isNetworkConnected()) {
                    reloadWebView();
                } else {
                    ToastUtils.showToast(ResourceIds.Strings.noNetMsg);
                }
            }
        });
    }

    private CaptivePortalWebViewClient.PortalListener createWebClient(final GNCordovaActivity activity) {
        return new CaptivePortalWebViewClient.PortalListener() {

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                // Any load error shows the error view with a text resource of 0.
                showError(0);
            }

            @Override
            public void onFinished(boolean hasCriticalError) {
                activity.onWebViewPageFinished();
                // Content is shown only if the retry view is hidden, and image blocking is first
                // reapplied from blockImages.
                if (hasCriticalError) {
                    showError(0);
                } else {
                    if (secondaryView.getVisibility() == View.GONE) {
                        webView.getSettings().setBlockNetworkImage(blockImages);
                        showContainer();
                    }
                }
            }
        };
    }

    @SuppressLint("NewApi")
    public static void initAdaptive() {
        AdaptiveUtils.enableWebDebugging();
    }

    /**
     * Does nothing until loadUrl has set a url.
     */
    public void reloadIfLoaded() {
        if (url != null) {
            reloadWebView();
        }
    }

    /**
     * Only the first call has an effect; later calls are ignored while url is set. For example,
     * "a/b?x=1/2" becomes "a/b?x=12" before resolving and adding the common params.
     */
    public void loadUrl(String url, boolean hasToken) {
        if (this.url == null) {
            this.url = UrlResolver.resolveUrl(stripSlashesAfterQuery(url));
            this.url = DeviceUtils.appendCommonParams(this.url, hasToken);
            reloadWebView();
        }
    }

    private void reloadWebView() {
        webView.clearView();
        showPrimary();
        loadUrlInternal(resolveUrl());
    }

    private void loadUrlInternal(String url) {
        
        // Without a pending loader the URL loads directly. Otherwise the loader's setListener
        // starts that loader on ThreadUtils instead.
        if (pendingLoader == null) {
            Logger.log("test", "loadWebView==" + url);
            webView.loadUrl(url);
        } else {
            pendingLoader.setListener(new ListenableTask.TaskListener() {

            });
        }
    }

    /**
     * Chooses parameters by case. Before the SDK is ready, the plain url is used. Outside
     * "ForumActivity", user params are appended. In the forum, the plain url is used unless a
     * forum login is pending.
     */
    protected String resolveUrl() {
        String url;
        if (!DeviceUtils.isSdkReady()) {
            url = this.url;
        } else if (!"ForumActivity".equals(sourceName)) {
            url = AccountManager.appendUserParams(this.url);
        } else if (!LoginState.isForumLoginPending()) {
            url = this.url;
        } else {
            // The pending flag is cleared so that only one load handles it. If a token refresh is
            // needed, the refresh starts and the plain url loads; otherwise the token is appended.
            LoginState.setForumLoginPending(false);
            if (LoginState.needsTokenRefresh()) {
                ForumSession.refreshForumToken();
                url = this.url;
            } else {
                url = AccountManager.appendTokenParam(this.url);
            }
        }
        return url;
    }

    /**
     * Removes every slash after the first "?", keeping everything up to and including the "?". A
     * URL without "?" is returned unchanged.
     */
    private String stripSlashesAfterQuery(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            StringBuffer fix = new StringBuffer(url.substring(0, index + 1));
            String query = url.substring(index + 1);
            String value = query.replaceAll("/", "");
            fix.append(value);
            return fix.toString();
        }
        return url;
    }

    public WebViewAgent getAgent() {
        return agent;
    }

    public void destroyAgent() {
        agent.onDestroy();
    }
}
