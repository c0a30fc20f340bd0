package com.obtatec.game.offlinesdk.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As GamePlatform.init calls them: start (the SDK) and trackEvent (its services). */
    @Test
    public void startAndTrackEventSetUpTheSdkItsServicesAndTheLotteryHandler() throws Exception {
        AppContext.getInstance().init(app, new AppInfo());
        SdkManager.getInstance().start(app, "YOUR_JINLI_API_KEY");
        // The key and package name passed here become GameInfoManager's app id and package name.
        SdkManager.getInstance().trackEvent("", "", "YOUR_JINLI_API_KEY", app.getPackageName());
        assertSame(app, SdkManager.getInstance().getContext());
        // start stores the device channel as client_version in the "game_list_data" preferences.
        assertEquals(DeviceUtils.getDeviceChannel(), app.getSharedPreferences("game_list_data",
                Context.MODE_PRIVATE).getString("client_version", null));
        // The float window service is the next started service.
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("YOUR_JINLI_API_KEY", GameInfoManager.getAppId());
        assertEquals(app.getPackageName(), GameInfoManager.getPackageName());

        final Object[] info32 = new Object[1];
        // The listener for event 32 is registered before 35 is reported, so the answer cannot be
        // missed. The answer arrives asynchronously, hence the wait.
        ErrorReporter.register((id, args) -> info32[0] = args[0], new int[]{32});
        ErrorReporter.report(35);
        Wait.until(() -> info32[0] != null);
        assertEquals("1001", new org.json.JSONObject(info32[0].toString()).getString("id"));
    }
}
