package com.obtatec.game.offlinesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class GamePlatformTest {
    /**
     * Each callback appends its outcome, so the list's order is the order in which the game heard
     * the results.
     */
    private final List<String> results = new ArrayList<String>();
    private final GamePlatform.LoginListener listener = new GamePlatform.LoginListener() {
        @Override
        public void onSuccess(AccountInfo account) {
            results.add("success");
        }

        @Override
        public void onError(Object data) {
            results.add("error");
        }

        @Override
        public void onCancel(Object data) {
            results.add("cancel");
        }
    };

    private ActivityController<SDKLoginActivity> loginScreen(Activity game) throws Exception {
        // The login screen is started asynchronously, so wait until its intent is recorded before
        // taking it.
        Wait.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent started = shadowOf(game).getNextStartedActivity();
        // The login screen receives the app id that the game's login passed on.
        assertEquals("YOUR_JINLI_API_KEY", started.getStringExtra("app_id"));
        // setup() runs create, start and resume, so the login form's dialog exists when the second
        // half looks for it.
        return Robolectric.buildActivity(SDKLoginActivity.class, started).setup();
    }

    /** Without an account on the phone the login screen opens: closed, the game hears "cancel"; used, "success". */
    @Test
    public void loginOpensTheLoginScreenWithoutAnAccountAndTellsTheGameHowItEnded() throws Exception {
        AppStart.settle();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlatform.loginAccount(game, listener);
        // Tearing the screen down without logging in is the "closed" case, and the game should
        // hear "cancel".
        loginScreen(game).pause().stop().destroy();
        Wait.until(() -> !results.isEmpty());
        assertEquals("[cancel]", results.toString());

        GamePlatform.loginAccount(game, listener);
        ActivityController<SDKLoginActivity> login = loginScreen(game);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(ResourceUtil.getId("username_edittext"))).setText("13800000001");
        ((EditText) form.findViewById(ResourceUtil.getId("password_edittext"))).setText("pass0001");
        form.findViewById(ResourceUtil.getId("login_button")).performClick();
        // Run the account service's work until the screen finishes itself, so the teardown below
        // follows a completed login.
        AccountServiceRunner.runUntil(login.get()::isFinishing);
        login.pause().stop().destroy();
        // The second result is appended after the first, so a size of 2 (not merely non-empty)
        // marks it.
        Wait.until(() -> results.size() == 2);
        assertEquals("[cancel, success]", results.toString());
        assertTrue(FloatWindowService.isLoggedIn());
    }
}
