package com.obtatec.account.sdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SDKPersonalDataActivityTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();
    private SDKPersonalDataActivity activity;
    private ListView list;

    @Before
    public void loggedIn() throws Exception {
        AppStart.settle();
        app.getSharedPreferences("GNAccount", Context.MODE_PRIVATE).edit().clear().putInt("status", 1)
                .putString("user_id", "U1005").putString("username", "13800000005").putString("pass_key", "pk1005")
                .commit();
        GNAccountSDKApplication.getInstance().inite(app);
        new File(PortraitUtil.PHONE_POTRAIT_PATH).delete();
        activity = Robolectric.buildActivity(SDKPersonalDataActivity.class).setup().get();
        list = (ListView) activity.findViewById(ResourceUtil.getId("lv"));
    }

    private void edit(int item) throws Exception {
        Thread.sleep(700);
        shadowOf(list).performItemClick(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void waitFor(final int item, final Object value) throws Exception {
        final ListAdapter adapter = list.getAdapter();
        AccountServiceRunner.runUntil(() -> value.equals(adapter.getItem(item)));
    }

    @Test
    public void loadsTheProfileAndSavesEachEditedField() throws Exception {
        waitFor(1, "小鱼");
        assertEquals("138****0005", list.getAdapter().getItem(2));

        edit(1);
        AlertDialog nickname = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(ResourceUtil.getId("et"))).setText("大鱼");
        nickname.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(1, "大鱼");

        edit(4);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(4, app.getString(ResourceUtil.getStringId("gn_account_female")));

        edit(5);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(5, "广东 深圳");

        JSONObject md = new JSONObject((String) new GetUserProfileParTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo(), new GetUserProfileParVo("A", "U1005", "pk1005"))).excute())
                .getJSONObject("md");
        assertEquals("大鱼", md.getString("nim"));
        assertEquals(2, md.getInt("gnd"));
        assertEquals("广东 深圳", md.getString("loc"));
    }

    @Test
    public void uploadsAPickedPortrait() throws Exception {
        assertNull(list.getAdapter().getItem(0));
        edit(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        shadowOf(app.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        AccountServiceRunner.runUntil(() -> list.getAdapter().getItem(0) instanceof Bitmap);
    }

    @Test
    public void logoutEndsTheLogin() {
        activity.findViewById(ResourceUtil.getId("logout")).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, app.getSharedPreferences("GNAccount", Context.MODE_PRIVATE).getInt("status", -1));
    }
}
