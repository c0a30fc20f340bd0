package com.obtatec.gameservice.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.SdkAccountPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import meltavex.utils.sdk.engine.unity3d.AppStart;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new ArrayList<Integer>();
    private final GameEventListener listener = (id, args) -> events.add(id);

    @Before
    public void setUp() throws Exception {
        AppStart.settle();
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        SdkAccountPrefs.init(app);
        AccountManager.initUserInfo();
        GameInfoManager.reset();
        GameInfoManager.setAppId("YOUR_JINLI_API_KEY");
        ErrorReporter.registerListener(listener, 1, 2, 11);
    }

    @Test
    public void autoLoginTakesTheAccountSdksTokenAfterTheServerTime() throws Exception {
        GioneeAccount.getInstance(app);
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        assertEquals(1, GNAccountInterface.Stub.asInterface(binder)
                .loginAccountPt("YOUR_JINLI_API_KEY", "13800000004", "pass0004", null, null, null));
        AccountManager.autoLogin();
        Wait.until(() -> !events.isEmpty() && !AccountManager.getUid().isEmpty() && !AccountManager.getToken().isEmpty());
        assertEquals(1, (int) events.get(0));
        assertEquals("U1004", AccountManager.getUid());
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void userCenterAccountWithoutSexKeepsItsLaterFields() {
        AccountManager.loginWithData("{\"account\":{\"uuid\":\"U9\",\"uname\":\"n9\",\"lltime\":\"1\","
                + "\"nickname\":\"Nine\",\"vipLevel\":\"3\"}}", false);
        assertEquals("3", SdkAccountPrefs.getString("account_vip_level_key"));
    }

    @Test
    public void expiredLoginAndMissingNetworkAreSeen() {
        AccountManager.setToken("t1");
        AccountManager.setLoginStatus(true, false);
        assertFalse(AccountManager.isDataExpired("{\"success\":true,\"data\":{}}"));
        assertTrue(AccountManager.isDataExpired("{\"success\":false,\"msg\":\"Please log in first\"}"));
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(AccountManager.isDataExpired("{\"success\":false,\"code\":\"0\"}"));
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(2, (int) events.get(events.size() - 1));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AccountManager.autoLogin();
        assertEquals(11, (int) events.get(events.size() - 1));
    }
}
