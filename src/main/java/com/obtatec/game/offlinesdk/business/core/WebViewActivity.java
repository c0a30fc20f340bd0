/*
 * Hosts a pull-to-refresh web view whose address comes from intent extras or from a subclass's
 * getPageUrl. onCreate reads the account, title and UI flags from the intent, creates a
 * WebViewController that loads the page, and then tracks the source. The title follows the loaded
 * page through the bridge hooks. The back key and a title click walk the history to the earliest
 * different entry, closing the page when there is none.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.JavascriptInterface;
import android.webkit.WebHistoryItem;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewController;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends GNCordovaActivity {

    private static final String[] IGNORED_URLS = {"", "id.account-host.example/user/login?tel=undefined"};

    /**
     * Read from the "gameId" extra before the page loads, so subclasses can use it in getPageUrl.
     */
    protected String gameId;

    protected GioneeWebView webView;
    /**
     * Last started URL. Once it is non-empty, onPageStarted knows that a later navigation has
     * begun.
     */
    private String currentUrl;
    /**
     * Created in initWebView and released in onDestroy.
     */
    private WebViewController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.webviewPage);
        initFromIntent();
        trackSourceIntent();
    }

    @Override
    @JavascriptInterface
    public void onPageStarted(String url) {
        // The blank data URL is ignored, so placeholder loads neither clear the title nor replace
        // currentUrl.
        if ("data:text/html,".equals(url)) {
            return;
        }
        // The first load keeps the title from the intent. Later loads clear it until the finished
        // page supplies its own.
        if (!TextUtils.isEmpty(currentUrl)) {
            setTitleText("");
        }
        currentUrl = url;
    }

    @Override
    @JavascriptInterface
    public void onWebViewPageFinished() {
        String title = webView.getTitle();
        // An empty title or the blank data URL leaves the current title in place.
        if (!TextUtils.isEmpty(title) && !"data:text/html,".equals(title)) {
            setTitleText(title);
        }
    }

    private void initFromIntent() {
        // gameId and the account are set, and the title, pull and recharge views are configured,
        // all before initWebView loads the page.
        gameId = getIntent().getStringExtra("gameId");
        initAccount();
        initTitle();
        initPullRefresh();
        initRechargeButton();
        initWebView();
    }

    private void trackSourceIntent() {
        Intent intent = getIntent();
        String curSource = intent.getStringExtra("curSource");
        String contentId = intent.getStringExtra("contentId");
        // A "strategy" source sends a tracking event carrying contentId. A "sdkmyprize" source
        // sends a fixed prize-detail event instead.
        if (!TextUtils.isEmpty(curSource) && curSource.startsWith("strategy")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("", "COMPANY");
            params.put("", contentId);
            EventTracker.getInstance().track("", "", params);
        } else if (!TextUtils.isEmpty(curSource) && curSource.startsWith("sdkmyprize")) {
            EventTracker.getInstance().track(
                    "", "\u6211\u7684\u5956\u54c1\u8be6\u60c5");
        }
    }

    private void initAccount() {
        Intent intent = getIntent();
        String key = intent.getStringExtra("key_account");
        String extraAppId = intent.getStringExtra("app_id");
        // Only non-empty extras override the stored token and app id.
        if (!TextUtils.isEmpty(key)) {
            AccountManager.setToken(key);
        }
        if (!TextUtils.isEmpty(extraAppId)) {
            GameInfoManager.setAppId(extraAppId);
        }
    }

    private void initTitle() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
    }

    private void updateCloseButton(String url) {
        // The close button is shown only when the start URL contains a fixed partner page address;
        // otherwise it stays as the layout defines it.
        if (url != null && url.contains("https://id.partner-host.example/members/changebind#/")) {
            View titleCloser = findViewById(ResourceIds.Ids.titleClose);
            titleCloser.setVisibility(View.VISIBLE);
            titleCloser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void setTitleText(String title) {
        TextView titleName = (TextView) findViewById(ResourceIds.Ids.titleName);
        titleName.setText(title);
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title click walks back through the history instead of closing the page as
                // BaseActivity does.
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 返回到与当前页面不同的最早历史记录，没有时关闭页面
     */
    protected void goBack() {
        // Scans backwards from the entry before the current one for entries that isBackTarget
        // accepts.
        WebBackForwardList history = webView.copyBackForwardList();
        int previousIndex = history.getCurrentIndex() - 1;
        int offset = 0;
        for (int i = previousIndex; i >= 0; i--) {
            WebHistoryItem item = history.getItemAtIndex(i);
            String url = item.getUrl();
            boolean foundUrl = isBackTarget(url);
            if (foundUrl) {
                // The loop keeps running, so the lowest matching index wins and offset is always
                // negative. For example, with current index 3 and a match at 1, the offset is
                // 1-2-1 = -2.
                offset = i - previousIndex - 1;
            }
        }
        // offset stays 0 only when no earlier entry qualifies, so the activity closes.
        if (offset == 0) {
            finish();
        } else {
            webView.goBackOrForward(offset);
        }
    }

    /**
     * Hook for subclasses to narrow which history entries count as back targets.
     */
    protected boolean isBackTarget(String url) {
        return isValidHistoryUrl(url);
    }

    private boolean isValidHistoryUrl(String url) {
        String website = webView.getUrl();
        // Rejects the current URL and the blank data URL. When the current page itself is blank,
        // every entry is rejected and goBack closes the page.
        if (url.equals(website)
                || url.equals("data:text/html,")
                || website.endsWith("data:text/html,")) {
            return false;
        }
        return true;
    }

    private void initRechargeButton() {
        final View buttonContainer = findViewById(ResourceIds.Ids.rechargeParent);
        Button rechargeButton = (Button) findViewById(ResourceIds.Ids.recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openGoldRecharge(WebViewActivity.this);
                EventTracker.getInstance().track("", "");
            }
        });
        // The container is visible only when the intent asks for it and the device has the
        // recharge activity. The click listener is attached either way.
        boolean showRecharge = getIntent().getBooleanExtra("is_show_recharge", false)
                && DeviceUtils.hasGoldRechargeActivity(this);
        buttonContainer.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
    }

    private void initPullRefresh() {
        boolean disablePull = getIntent().getBooleanExtra("disablePull", false);
        // Only disabling is handled. Without the flag, the view keeps its default pull behaviour.
        if (disablePull) {
            ((PullToRefreshWebView) findViewById(ResourceIds.Ids.pageWebview)).setPullRefreshEnable(false);
        }
    }

    private void initWebView() {
        // Gets the root of the webviewPage layout set in onCreate. The controller's agent supplies
        // the web view used by the title and history code.
        presenter = new WebViewController(this, getContentView(), getPageTag());
        webView = (GioneeWebView) presenter.getAgent().getWebView();

        String url = getPageUrl();
        updateCloseButton(url);
        // With a null url the controller still exists, but nothing is loaded.
        if (url != null) {
            presenter.loadUrl(url, false);
        }
    }

    public View getContentView() {
        // The first child of the content frame is the root of the layout passed to setContentView.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void reload() {
        // Invoked by the bridge after a successful login.
        presenter.reloadIfLoaded();
    }

    protected String getPageUrl() {
        Intent intent = getIntent();
        // Lookup order is the extra with the empty key, then "url", then viewType mapped by
        // ViewNavigator. The result is null if none is set.
        String url = intent.getStringExtra("");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                String viewType = intent.getStringExtra("viewType");
                if (!TextUtils.isEmpty(viewType)) {
                    url = ViewNavigator.getUrl(viewType);
                }
            }
        }
        return url;
    }

    protected String getPageTag() {
        // Default tag passed to the controller. Subclasses may override it.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first and unregisters the activity, then the web agent is released.
        presenter.destroyAgent();
    }
}
