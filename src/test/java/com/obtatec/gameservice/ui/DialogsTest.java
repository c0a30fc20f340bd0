package com.obtatec.gameservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        GameServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_JINLI_API_KEY", "offline");
    }

    @Test
    public void waitingDialogShowsOnlyAfterHalfASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitingDialog.getInstance().show(activity, "Checking");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        WaitingDialog.getInstance().hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        WaitingDialog.getInstance().show(activity, "Checking");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shows(shown.getWindow().getDecorView(), "Checking"));
        WaitingDialog.getInstance().hide();
        assertFalse(shown.isShowing());
    }

    /** A screen that asks for a permission and hears the answer. */
    public static class Asking extends Activity implements PermissionDialog.PermissionListener {
        String answer;

        @Override public void onConfirm() { answer = "confirm"; }
        @Override public void onCancel() { answer = "cancel"; }
    }

    @Test
    public void permissionDialogShowsItsTextsAndTellsTheScreenTheAnswer() {
        Asking activity = Robolectric.buildActivity(Asking.class).setup().get();
        MessageWithFrameworkDialog fragment = new MessageWithFrameworkDialog();
        Bundle args = new Bundle();
        args.putString("positiveButton", "Allow");
        args.putString("negativeButton", "Later");
        args.putString("permissionDesc", "Storage is needed to save the game package.");
        fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), "permission");
        activity.getFragmentManager().executePendingTransactions();
        PermissionDialog dialog = (PermissionDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Storage is needed to save the game package.", text(dialog, activity, "zzz_permission_content"));
        assertEquals("Later", text(dialog, activity, "zzz_permission_cancel"));
        dialog.findViewById(id(activity, "zzz_go_request")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm", activity.answer);
    }

    @Test
    public void dialogThemeFrameBindsTitleBackAndClose() {
        Activity back = host();
        back.findViewById(ResourceIds.ViewIds.back).performClick();
        assertTrue(back.isFinishing());
        Activity close = host();
        assertEquals("Mine", ((TextView) close.findViewById(ResourceIds.ViewIds.titleName)).getText().toString());
        close.findViewById(ResourceIds.ViewIds.close).performClick();
        assertTrue(close.isFinishing());
    }

    /** An SDK screen showing a frame whose view has the title, back and close views. */
    private static Activity host() {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.obtatec.game.offlinesdk.business.SdkHoldingActivity")).setup().get();
        GameServiceManager.getInstance().addActivity(activity);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new Screen()).commitNow();
        return activity;
    }

    public static class Screen extends DialogThemeBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            int[] ids = {ResourceIds.ViewIds.titleName, ResourceIds.ViewIds.back, ResourceIds.ViewIds.close};
            for (int id : ids) {
                TextView view = new TextView(inflater.getContext());
                view.setId(id);
                root.addView(view);
            }
            rootView = root;
            initViews(root, savedInstanceState);
            return root;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initViews(View rootView, Bundle savedInstanceState) {
            setTitle("Mine");
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String text(Dialog dialog, Activity activity, String name) {
        return ((TextView) dialog.findViewById(id(activity, name))).getText().toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
