/*
 * A full-screen dialog that hosts the server-side real-name form in a JavaScript-enabled web view.
 * It stacks a title bar with an optional close button, a thin progress bar and the web view. Each
 * time it is shown, it loads the form address with common parameters and the account's token and
 * uid added. The page reports the submission through the "gamehall" JavaScript bridge, and a
 * successful result makes RealNameManager replace this dialog with the countdown notice.
 * Navigation stays inside the web view, and the agent is released on dismiss.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;
import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameWebDialog extends Dialog {
    /**
     * Base address of the form; stripQuerySlashes returns it unchanged because it has no query
     * part.
     */
    private static final String UID_URL_PREFIX = "http://sdk-service.example/game/Sdk_Ident/index";
    /**
     * The only bridge action onEvent reacts to; any other action is logged and ignored.
     */
    private static final String REALNAME_CHECK_ACTION = "gamehall.realNameCheck";

    protected ImageView closeView;

    /**
     * Set from the constructor, where RealNameManager passes isForce; when true the close button
     * is hidden.
     */
    public boolean hideClose = false;

    protected Activity activity;
    private GioneeWebView webView;
    private ProgressBar progressBar;

    private WebViewAgent webViewAgent;
    /**
     * Redirects and links are loaded in this same web view, so the user stays in the form.
     */
    private GioneeWebViewClient webViewClient = new GioneeWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("InfoPutDialog", "redirect url:" + url);
            view.loadUrl(url);
            return true;
        }
    };
    private GioneeWebChromeClient webChromeClient = new GioneeWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A progress of 100 hides the bar; any lower value, e.g. 40, shows it and sets it to
            // 40, so the bar reappears on each new load.
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    public RealNameWebDialog(Activity activity, boolean hideClose) {
        // android.R.style.Theme gives a full-screen window; the no-title feature is requested
        // here, before onCreate sets the content.
        super(activity, android.R.style.Theme);

        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.hideClose = hideClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(createContentLayout());
        // Touching outside the window doesn't close the form.
        setCanceledOnTouchOutside(false);
    }

    private View createContentLayout() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(createTopBar());
        // Children are stacked vertically: title bar, the progress bar sized by the oneDip
        // dimension, then the web container filling the rest.
        mainLayout.addView(createProgressBar());
        mainLayout.addView(createWebContainer());
        mainLayout.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.white));
        return mainLayout;
    }

    private View createTopBar() {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realNameDialogTitleHeight));
        RelativeLayout parent = new RelativeLayout(activity);
        parent.setLayoutParams(layoutParams);
        parent.addView(createTitleView());
        parent.addView(createCloseButton());
        return parent;
    }

    private View createTitleView() {
        final TextView titleView = new TextView(activity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The left margin reuses the close button's margin dimension.
        layoutParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameDialogCloseImgMarginRight);
        titleView.setLayoutParams(layoutParams);
        titleView.setText(DeviceUtils.getStringRes(ResourceIds.Strings.realNameCheck));
        titleView.setTextColor(Color.rgb(0x44, 0x44, 0x44));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realNameTitleTextSize));
        return titleView;
    }

    private View createCloseButton() {
        closeView = new ImageView(activity);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_LEFT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameDialogCloseImgMarginRight);
        closeView.setLayoutParams(closeParams);

        DeviceUtils.setBackgroundStates(closeView, DeviceUtils.getDrawableRes(ResourceIds.Drawables.backLight), DeviceUtils.getDrawableRes(ResourceIds.Drawables.backDownLight));
        // Hidden with GONE, so it takes no space in the title bar.
        if (hideClose) {
            closeView.setVisibility(View.GONE);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the overridden dismiss, which also destroys the web view
                // agent.
                dismiss();
            }
        });

        return closeView;
    }

    private View createProgressBar() {
        // The horizontal style is what lets setProgress from the chrome client show a filling bar.
        progressBar = new ProgressBar(activity,null,android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.oneDip));
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    protected View createWebContainer() {
        RelativeLayout webViewContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.setLayoutParams(layoutParams);

        webViewContainer.addView(createWebView());  // 从内容填满父容器

        return webViewContainer;
    }

    private View createWebView() {
        webView = new GioneeWebView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        //使用WebViewAgent打开带js的url
        GioneeWebSettingsAgent webSettingsAgent = new GioneeWebSettingsAgent() {
            @Override
            protected void settings(Context context, WebView webView) {
                webView.getSettings().setJavaScriptEnabled(true);
            }
        };

        webViewAgent = WebViewAgent.initWith(activity, webView)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .addJavascriptInterface("gamehall", this)
                .setWebSettingsAgent(webSettingsAgent)
                .builder()
                .ready();

        return webView;
    }

    @Override
    public void show() {
        super.show();
        // The URL is built and loaded on every show, after the window exists, so it picks up the
        // current token and uid.
        webView.loadUrl(buildUrl());
    }

    private String buildUrl() {
        // Common parameters are added to the base address, then the user parameters, then common
        // parameters are appended again to the longer address.
        String uid = DeviceUtils.appendCommonParams(stripQuerySlashes(UID_URL_PREFIX), false);
        String url = appendUserParams(uid);
        url = DeviceUtils.appendCommonParams(url, false);
        Logger.info("InfoPutDialog", "url:" + url);
        return url;
    }

    /**
     * Adds "uname" (the account token) and "puuid" (the account uid), starting with "?" or "&"
     * depending on whether a query already exists; e.g. "p?k=v" becomes "p?k=v&uname=T&puuid=U".
     */
    private static String appendUserParams(String url) {
        StringBuffer uidBuffer = new StringBuffer(url);
        if (url.contains("?")) {
            uidBuffer.append("&uname=");
        } else {
            uidBuffer.append("?uname=");
        }
        // 追加uname和puuid这两个与用户相关的参数
        uidBuffer.append(AccountManager.getToken()).append("&puuid=").append(AccountManager.getUid());
        return uidBuffer.toString();
    }

    /**
     * Removes every "/" after the first "?", leaving the path intact; e.g. "a/b?x=c/d" becomes
     * "a/b?x=cd". Without a "?" the address is returned unchanged.
     */
    private static String stripQuerySlashes(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            // 去掉查询参数中的 /
            StringBuffer buffer = new StringBuffer(url.substring(0, index + 1));
            String result = url.substring(index + 1).replaceAll("/", "");
            url = buffer.append(result).toString();
        }
        return url;
    }

    /**
     * 处理js调用java的事件，得到用户触发了哪个事件
     */
    @JavascriptInterface
    public boolean onEvent(final String action, final String data) {
        try {
            Logger.debug("InfoPutDialog", "action:" + action + " data:" + data);
            if (!REALNAME_CHECK_ACTION.equals(action)) {
                Logger.debug("InfoPutDialog", "wrong action:" + action);
                return true;
            }

            JSONObject dataJson = new JSONObject(data);
            boolean result = "success".equalsIgnoreCase(dataJson.optString("action"));
            EventTracker.getInstance().onEvent("realNameDialog", "点击提交实名认证信息", "状态", result ? "成功" : "失败");
            // 处理完js发送的事件后，需要现将实名认证弹框关闭
            if (result) {
                // showNoticeDialog dismisses the dialog the manager tracks, which is this one when
                // it was opened through showCommitDialog, and then posts the countdown dialog.
                RealNameManager.getInstance().showNoticeDialog();
            }
        } catch (JSONException e) {
        }

        return true;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the web view agent is destroyed.
        super.dismiss();
        webViewAgent.onDestroy();
    }

}
