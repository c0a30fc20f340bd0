package com.obtatec.account.sdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKAccountChangeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String u, String tn, String pk, int host) {
        AccountInfoMainRowEntity row = new AccountInfoMainRowEntity();
        row.setU(u);
        row.setTn(tn);
        row.setPk(PassKeyUtil.encodePasskey(pk));
        row.setHost(host);
        DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(row);
    }

    @Test
    public void pickingAStoredAccountLogsItIn() throws Exception {
        GioneeAccount.getInstance(app);
        store("U1006", "13800000006", "pk1006", 0);
        Thread.sleep(5);
        store("U1001", "13800000001", "not-offered", 1);
        final SDKAccountChangeActivity activity = Robolectric.buildActivity(SDKAccountChangeActivity.class,
                new Intent(app, SDKAccountChangeActivity.class).putExtra("app_id", "A200")).setup().get();
        AutoCompleteTextView numbers = (AutoCompleteTextView) activity.findViewById(ResourceUtil.getId("tn_edittext_actv"));
        assertEquals(1, numbers.getAdapter().getCount());

        numbers.setText("13800000006");
        numbers.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AccountServiceRunner.runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject status = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
        assertEquals("U1006", status.getString("user_id"));
        assertTrue(status.getJSONObject("token").has("tk"));
    }
}
