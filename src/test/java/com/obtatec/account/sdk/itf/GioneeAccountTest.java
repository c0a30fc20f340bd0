package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GioneeAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 takes the bi info and slot 1 the token. Each is filled on success or on error, so a
     * failure shows up as a failed cast instead of a wait until timeout.
     */
    private final Object[] answers = new Object[2];

    @Test
    public void boundClientGetsNumbersBiInfoAndToken() throws Exception {
        GioneeAccount account = GioneeAccount.getInstance(app);
        // The service runs in-process, and its binder is registered for bindService, so binds to
        // AccountService receive this binder.
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        GNAccountInterface service = GNAccountInterface.Stub.asInterface(binder);
        // Logging in the seed account by phone and password returns 1. That account's uid is
        // U1004, as checked below.
        assertEquals(1, service.loginAccountPt("A300", "13800000004", "pass0004", null, null, null));
        assertEquals(Collections.singletonList("13800000004"), service.getLoginedPhoneNumbers());
        // An account with no stored row: no profile, nothing set.
        assertNull(service.getProfileInfo("A300", "U9999"));
        assertFalse(service.setProfileInfo("A300", "U9999", "Li", null, null, null, -100, null, null, null, null, null, null, null, null));

        account.getBiInfo(app, null, "A300", new GetInfoListener() {
            @Override
            public void onSucess(Object result) {
                answers[0] = result;
            }

            @Override
            public void onError(Object error) {
                answers[0] = error;
            }
        });
        account.getTokenByAppID(app, null, "A300", "A301", new LoginResultListener() {
            @Override
            public void onSucess(Object loginInfo) {
                answers[1] = loginInfo;
            }

            @Override
            public void onError(Object error) {
                answers[1] = error;
            }
        });
        // Both answers arrive asynchronously. runUntil keeps the service's work going until both
        // slots are filled.
        AccountServiceRunner.runUntil(() -> answers[0] != null && answers[1] != null);
        BiInfo biInfo = (BiInfo) answers[0];
        assertEquals("U1004", biInfo.getUid());
        assertEquals("13800000004", biInfo.getTn());
        assertNotNull(biInfo.getPlayerId());
        LoginInfo token = (LoginInfo) answers[1];
        assertEquals("U1004", token.getUid());
        // The token is JSON naming the requested app A301, not the calling app A300.
        assertEquals("A301", new JSONObject(token.getToken()).getString("app"));
    }
}
