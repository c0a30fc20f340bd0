package com.obtatec.game.offlinesdk.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.SdkAccountPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;
    private SdkWebViewHoldingActivity page;
    private PullToRefreshWebView pull;
    private WebView web;

    @Before
    public void openPage() throws Exception {
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        SdkAccountPrefs.init(app);
        AccountManager.initUserInfo();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(800); // the launch guards (0.7 s and 1 s between starts) go by the real clock
        // The launcher only starts an intent, and the page is built from it by hand. "from=/x/" is
        // loaded as "from=x", with the common parameters appended after "&".
        ActivityLauncher.openWebPage(game, "http://portal.example/client/activity/index?from=/x/", ResourceIds.Strings.event);
        Intent intent = shadowOf(game).getNextStartedActivity();
        page = Robolectric.buildActivity(SdkWebViewHoldingActivity.class, intent).setup().get();
        // The pageWebview id is the pull-to-refresh wrapper. The WebView sits inside it.
        pull = page.findViewById(ResourceIds.Ids.pageWebview);
        web = pull.getWebView();
    }

    /**
     * Advances the looper clock, which toasts and the header's delayed close need.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void pageLoadsWithTitleAndCommonParamsShowsErrorsAndRetries() {
        // Building the page makes it SdkManager's top activity.
        assertSame(page, SdkManager.getInstance().getTopActivity());
        assertEquals("Events", ((TextView) page.findViewById(ResourceIds.Ids.titleName)).getText().toString());
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://portal.example/client/activity/index?from=x&"));
        assertTrue(loaded, loaded.contains("client_pkg=" + app.getPackageName()));
        // The loading view stays up until onPageFinished.
        assertEquals(View.VISIBLE, visibility(ResourceIds.Ids.pageLoading));

        ShadowWebView shadow = shadowOf(web);
        // Robolectric's WebView loads nothing, so the client's callbacks are called by hand.
        shadow.getWebViewClient().onPageFinished(web, loaded);
        assertEquals(View.VISIBLE, visibility(ResourceIds.Ids.pageWebview));
        assertEquals(View.GONE, visibility(ResourceIds.Ids.pageLoading));
        // Error -2 shows the unnetwork view with noNetMsg and hides the page.
        shadow.getWebViewClient().onReceivedError(web, -2, "unreachable", loaded);
        assertEquals(View.VISIBLE, visibility(ResourceIds.Ids.unnetwork));
        assertEquals(View.GONE, visibility(ResourceIds.Ids.pageWebview));
        assertEquals(app.getString(ResourceIds.Strings.noNetMsg),
                ((TextView) page.findViewById(ResourceIds.Ids.exceptionDiscription)).getText().toString());

        // Clicking the error view shows loading again and reloads the same URL.
        page.findViewById(ResourceIds.Ids.unnetwork).performClick();
        assertEquals(View.VISIBLE, visibility(ResourceIds.Ids.pageLoading));
        assertEquals(loaded, shadow.getLastLoadedUrl());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRetryAfterAnErrorShowsThePage() {
        ShadowWebView shadow = shadowOf(web);
        String loaded = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onReceivedError(web, -2, "unreachable", loaded);
        // The finish reported right after the error precedes the retry. Only the start and finish
        // that follow the click must bring the page back.
        shadow.getWebViewClient().onPageFinished(web, loaded);
        page.findViewById(ResourceIds.Ids.unnetwork).performClick();
        shadow.getWebViewClient().onPageStarted(web, loaded, null);
        shadow.getWebViewClient().onPageFinished(web, loaded);
        assertEquals(View.VISIBLE, visibility(ResourceIds.Ids.pageWebview));
        assertEquals(View.GONE, visibility(ResourceIds.Ids.unnetwork));
    }

    private void pullDown(float to) {
        // All events share one time. Down at y 10, a move to 60, then a move to the target, and up
        // there.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void pullingReloadsThePageAndTheHeaderClosesWhenItIsShown() {
        View header = pull.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // The detail URL is loaded so the reload from a pull can be checked against it.
        web.loadUrl("http://portal.example/client/activity/detail");
        // Ending at 30 is only 20 px below the down point, so the header stays closed.
        pullDown(30);
        assertEquals(0, header.getLayoutParams().height);

        pullDown(600);
        assertTrue(header.getLayoutParams().height > 0);
        // The pull reloads the current page, so the last URL loaded is still the detail one.
        assertEquals("http://portal.example/client/activity/detail", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // After the page finishes, the header closes within 2 s of looper time.
        idle(2);
        assertEquals(0, header.getLayoutParams().height);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull shows the noNetMsg toast, and the header closes without a
        // load.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullDown(600);
        idle(2);
        assertEquals(app.getString(ResourceIds.Strings.noNetMsg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, header.getLayoutParams().height);
    }

    /** The page's argument: {"newArgs": "{viewType, param: '<json>'}"}. */
    private static String newArgs(String viewType, JSONObject param) throws Exception {
        // Both levels are JSON text inside a string field, not nested objects. newArgs("Link", {})
        // gives {"newArgs":"{\"viewType\":\"Link\",\"param\":\"{}\"}"}.
        JSONObject target = new JSONObject().put("viewType", viewType).put("param", param.toString());
        return new JSONObject().put("newArgs", target.toString()).toString();
    }

    @Test
    public void pageScriptsReachTheBridge() throws Exception {
        // The script interface named "gamehall" is the activity itself.
        Object bridge = shadowOf(web).getJavascriptInterface("gamehall");
        assertSame(page, bridge);
        // getValue answers with the strings "true" or "false". No one is logged in, and a network
        // is active.
        assertEquals("false", page.getValue("gamehall.islogin", "{}"));
        assertEquals("true", page.getValue("gamehall.hasnetwork", "{}"));
        assertTrue(page.onEvent("gamehall.alert", "{\"alertStr\":\"hello\"}"));
        // The toast is shown from a post, so the looper has to run.
        idle(1);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(page.onEvent("gamehall.copy", "{\"content\":\"CODE-7\"}"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-7", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The 1 s guard between starts goes by the real clock.
        Thread.sleep(1000);
        // A Link view opens another web holder, with the url as an extra.
        page.startlistactivity(null, null, newArgs("Link", new JSONObject().put("url", "http://portal.example/a")));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SdkWebViewHoldingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://portal.example/a", next.getStringExtra("url"));

        Thread.sleep(1000);
        ShadowToast.reset();
        // An unknown viewType starts nothing and shows exactly one toast, counted from the reset
        // above.
        page.startlistactivity(null, null, newArgs("NoSuchView", new JSONObject()));
        idle(1);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());

        FloatWindowService.setLoggedIn(true);
        // With the float window logged in, notLogin ends in the loginFailedTryAgainLater toast.
        assertTrue(page.onEvent("gamehall.notLogin", "{}"));
        Wait.until(() -> app.getString(com.obtatec.gameservice.utils.ResourceIds.StringIds.loginFailedTryAgainLater)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
