/*
 * Shows the real-name tip page as a web view above a bottom button bar, both inside a white body
 * of fixed height. RealNameManager creates it with contentTip as the address and isForce as
 * closeHidden. Links tapped in the page are not followed in place but handed to an external
 * viewer. The web view agent is released when the dialog is dismissed.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.UiUtils;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

public class RealNameTipDialog extends RealNameBaseDialog {
    /**
     * Address loaded in onCreate; RealNameManager passes contentTip here.
     */
    private String url;
    
    private GioneeWebView webView;
    private WebViewAgent webViewAgent;

    /**
     * @param closeHidden 是否隐藏关闭按钮
     */
    public RealNameTipDialog(Activity activity, String url, boolean closeHidden) {
        super(activity);
        this.closeHidden = closeHidden;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is only assigned in createWebView, reached from createBody, so the page is
        // loaded after super.onCreate rather than in the constructor.
        loadPage(url);
    }

    @Override
    protected void decorate(View titleBar) {
        titleBar.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameTitleBg));
    }

    @Override
    protected View createBody() {
        RelativeLayout content = new RelativeLayout(activity);
        // The web view is given this same height plus a top margin, so its lower part sits under
        // the bottom view, which is added after it and pinned to the bottom.
        content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsContentHeight)));
        content.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.white));
        content.addView(createWebView());
        content.addView(createBottomView());
        return content;
    }

    private View createWebView() {
        webView = new GioneeWebView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsContentHeight));

        params.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsContentMarginHorizon);
        params.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsContentMarginHorizon);
        params.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsContentMarginTop);

        webView.setLayoutParams(params);
        
        // The agent wires the client below into the web view; it is kept so dismiss can destroy
        // it.
        webViewAgent =  WebViewAgent.initWith(activity, webView)
                .setWebViewClient(webViewClient)
                .builder().ready();
        
        return webView;
    }
    
    /**
     * Every navigation from the page becomes an ACTION_VIEW intent, and NEW_TASK starts the target
     * in its own task. Returning true stops the web view from loading the address itself.
     */
    private GioneeWebViewClient webViewClient = new GioneeWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        }
    };

    private View createBottomView() {
        // The bottom view receives closeHidden and a reference to this dialog.
        TipsBottomView bottomView = new TipsBottomView(activity, closeHidden, this);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomParams.bottomMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsBottomMarginBottom);
        bottomView.setLayoutParams(bottomParams);

        return bottomView;
    }

    private void loadPage(String url) {
        // Zoom is enabled and the text size is kept at normal, set right after the load call.
        UiUtils.loadWebContent(webView, url);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        webViewAgent.onDestroy();
    }
}
