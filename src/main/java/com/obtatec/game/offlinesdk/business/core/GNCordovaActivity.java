/*
 * JavaScript bridge for web pages, exposing methods that open native views, launch an external
 * browser, send events and read values. The navigation calls share a one-second throttle held in
 * lastClickTime. The "gamehall.notLogin" event triggers auto login and, on success, calls
 * reload(), which subclasses override. The page start and finish hooks are empty here and filled
 * in by WebViewActivity.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;
import com.obtatec.game.offlinesdk.business.core.ui.JsBridgeHandler;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity收到消息
 * 则去调用startlistactivity，startdetailsactivity
 * 在分别去调用调用
 */
public abstract class GNCordovaActivity extends BaseActivity {

    // 避免用户频繁点击进入新的页面
    private long lastClickTime = 0;

    /**
     * Empty hook. WebViewActivity overrides it to track the current page and clear the title.
     */
    @JavascriptInterface
    public void onPageStarted(String url) {
    }


    @JavascriptInterface
    public void onWebViewPageFinished() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 游戏列表按钮
    @JavascriptInterface
    public void startlistactivity(Object type, Object name, String newArgs) {
        // type and name are ignored, so list and detail requests take the same path.
        startNativeActivity(newArgs);
    }

    @JavascriptInterface
    public void startdetailsactivity(Object type, Object name, String newArgs) {
        startNativeActivity(newArgs);
    }

    /**
     * 游戏详情打开活动页面
     * @param newArgs
     */
    private void startNativeActivity(String newArgs) {
        if (isClickAllowed()) {
            try {
                JSONObject json = new JSONObject(newArgs);
                // newArgs must be a JSON object whose "newArgs" field names the view type.
                // Malformed JSON, a missing field or a navigation failure is dropped silently.
                String viewType = json.getString("newArgs");
                ViewNavigator.navigateFromJson(this, viewType, "");
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public void startlocalbrowser(Object type, Object name, String newArgs) {
        if (isClickAllowed()) {
            try {
                JSONObject json = new JSONObject(newArgs);
                String url = json.getString("url");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Opens the URL in whatever app handles ACTION_VIEW. Only a JSON parse error is
                // caught here.
                DeviceUtils.startActivitySafely(this, intent);
            } catch (JSONException e) {
            }
        }
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Uses a 1000 ms window. With clicks at 5000 and 5600, the second is rejected and
        // lastClickTime stays 5000, so a click at 6000 passes. Math.abs also treats a clock set
        // back by under a second as a repeat.
        if (Math.abs(now - lastClickTime) < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    @JavascriptInterface
    public boolean onEvent(String eventName, String json) {
        boolean result = false;
        try {
            // The match ignores case. The method returns true once login is requested, without
            // waiting for its outcome.
            if ("gamehall.notLogin".equalsIgnoreCase(eventName)) {
                requestLoginAndReload();
                result = true;
            } else {
                // Other events go to JsBridgeHandler with the parsed JSON. A malformed json string
                // leaves result false.
                result = JsBridgeHandler.dispatchAction(eventName, this, new JSONObject(json));
            }
        } catch (JSONException e) {
            // ignore: result == false means failure
        }
        return result;
    }

    private void requestLoginAndReload() {
        // Acts only when already logged in; otherwise nothing happens and the page is not
        // reloaded.
        if (FloatWindowService.isLoggedIn()) {
            Logger.log("WebViewPlugin", "game has login,  start login gameHall");
            // The listener is registered before autoLogin so that events 1, 2 or 11 from that
            // login reach it. Event 1 reloads the page on the UI thread, and any other shows a
            // login-failed toast.
            ErrorReporter.registerWithIds(
                    new GameEventListener() {
                        @Override
                        public void onEvent(final int eventId, final Object... args) {
                            SdkManager.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (1 == eventId) {
                                        Logger.log("WebViewPlugin", "start reload H5");
                                        reload();
                                    } else {
                                        ToastUtils.show(DeviceUtils.getStringRes(ResourceIds.StringIds.loginFailedTryAgainLater));
                                    }
                                }
                            });
                        }
                    }, new int[]{1, 2, 11});
            AccountManager.autoLogin();
        }
    }

    @JavascriptInterface
    public String getValue(String key, String dataValue) {
        String result = "";
        try {
            // Returns "" when dataValue is not valid JSON.
            result = JsBridgeHandler.queryValue(key, new JSONObject(dataValue));
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * No-op by default. WebViewActivity overrides it to reload its page.
     */
    protected void reload() {
    }
}
