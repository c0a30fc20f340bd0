package com.obtatec.game.offlinesdk.floatwindow.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.Wait;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the visible views of the type in depth-first order, so index 0 is the first in
     * layout order. Hidden views are skipped.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Matches by prefix so that labels ending in a count, such as "Back to the game (3)", are
     * found. Throws instead of returning null.
     */
    private static TextView button(Dialog dialog, String text) {
        for (TextView button : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if (button.getText().toString().startsWith(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The phone's account service, bound as the program binds it once the Application's start has run. */
    private GNAccountInterface accounts() throws Exception {
        // Settles the start first, so its own work has ended before the binding is set up.
        AppStart.settle();
        FloatWindowService.setLoggedIn(false); // no one logged in yet, as in a new process
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        // bindService to AccountService then delivers this same binder, so the SDK and the test
        // share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        // For a binder in the same process, asInterface returns the local stub, so calls are
        // direct.
        return GNAccountInterface.Stub.asInterface(binder);
    }

    /** Logs seed account n in on the phone (each test its own: the server keeps whose real name is registered). */
    private static void logIn(GNAccountInterface accounts, int n) throws Exception {
        // A return of 1 is a successful login. For example, n = 2 gives "13800000002" and
        // "pass0002", so n must be a single digit.
        assertEquals(1, accounts.loginAccountPt("YOUR_JINLI_API_KEY", "1380000000" + n, "pass000" + n, null, null, null));
    }

    /** The game's start with account n logged in on the phone. */
    private void start(int n) throws Exception {
        logIn(accounts(), n);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** The game's start with an account logged in on the phone: login, the tip, the form, the count-down. */
    @Test
    public void startLogsInAsksForTheRealNameAndRegistersIt() throws Exception {
        start(2);
        // The tip appears only after the start's login has succeeded.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameTipDialog);
        assertTrue(FloatWindowService.isLoggedIn());

        button(ShadowDialog.getLatestDialog(), "Register now").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameCommitDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        List<EditText> fields = views(form.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
        fields.get(0).setText("张三");
        fields.get(1).setText("11010519491231002X");
        button(form, "Submit").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameCountdownDialog);
        // The count-down starts at 3.
        assertEquals("Back to the game (3)", button(ShadowDialog.getLatestDialog(), "Back").getText().toString());
    }

    /** The login succeeds while the start's notice is on screen: the tip (its page from the server) comes over the game. */
    @Test
    public void startWithTheNoticeOnScreenStillGivesTheTip() throws Exception {
        GNAccountInterface accounts = accounts();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<SdkHoldingActivity> notice =
                Robolectric.buildActivity(SdkHoldingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppStart.settle(); // the start's own login has found no account
        logIn(accounts, 4);
        // No listener is passed, so the test watches isLoggedIn instead.
        GamePlatform.loginAccount(game, null);
        Wait.until(FloatWindowService::isLoggedIn);
        AppStart.settle();
        // Once the notice is gone, the tip has to show with the game's activity as its host.
        notice.pause().stop().destroy();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameTipDialog
                && ((RealNameTipDialog) ShadowDialog.getLatestDialog()).activity instanceof UnityPlayerActivity);
        WebView page = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, new ArrayList<WebView>()).get(0);
        assertEquals("http://sdk-service.example/realname/tip?gameId=1001", page.getUrl());
    }

    /** The third-party page reports its success on the web view's bridge thread: the count-down shows. */
    @Test
    public void thirdPartyPageSuccessShowsTheCountDown() throws Exception {
        start(1);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameTipDialog);
        // Set after the tip appears and before the click, so the click opens the web page instead
        // of the form.
        RealNameManager.getInstance().thirdPartType = 1; // as the check answers for a third-party game
        button(ShadowDialog.getLatestDialog(), "Register now").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameWebDialog);
        final RealNameWebDialog page = (RealNameWebDialog) ShadowDialog.getLatestDialog();
        // onEvent is called off the main thread, as the bridge calls it. join makes sure the event
        // has been delivered before the wait.
        Thread bridge = new Thread(() -> page.onEvent("gamehall.realNameCheck", "{\"action\":\"success\"}"));
        bridge.start();
        bridge.join();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameCountdownDialog);
    }

    /** The check's answer carries no data (the server's error answer): the start still logs in, as when the check fails. */
    @Test
    public void checkAnswerWithoutDataStillLogsIn() throws Exception {
        logIn(accounts(), 3);
        // The activity is only created, not started or resumed.
        Robolectric.buildActivity(UnityPlayerActivity.class).create(); // the game's screen, before the start's own check
        // The error answer has success false and no data field.
        new RealNameInfoTask().onSuccess("{\"success\":false,\"server\":\"GameSDK\",\"code\":\"404\",\"msg\":\"x\"}");
        Wait.until(FloatWindowService::isLoggedIn);
    }
}
