package com.obtatec.game.offlinesdk.floatwindow.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.Wait;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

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

    private static TextView button(Dialog dialog, String text) {
        for (TextView button : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if (button.getText().toString().startsWith(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The game's start with an account logged in on the phone: login, the tip, the form, the count-down. */
    @Test
    public void startLogsInAsksForTheRealNameAndRegistersIt() throws Exception {
        AppStart.settle();
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        assertEquals(1, GNAccountInterface.Stub.asInterface(binder)
                .loginAccountPt("YOUR_JINLI_API_KEY", "13800000002", "pass0002", null, null, null));
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameTipDialog);
        assertTrue(FloatWindowService.isShackShown());

        button(ShadowDialog.getLatestDialog(), "Register now").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameCommitDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        List<EditText> fields = views(form.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
        fields.get(0).setText("张三");
        fields.get(1).setText("11010519491231002X");
        button(form, "Submit").performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameCountdownDialog);
        assertEquals("Back to the game (3)", button(ShadowDialog.getLatestDialog(), "Back").getText().toString());
    }
}
