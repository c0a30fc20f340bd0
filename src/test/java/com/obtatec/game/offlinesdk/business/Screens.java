package com.obtatec.game.offlinesdk.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The SDK started as the game starts it, and the screens opened as the program opens them. */
public final class Screens {

    public static void startSdk() throws Exception {
        AppInfo info = new AppInfo();
        info.setApiKey("YOUR_JINLI_API_KEY");
        GamePlatform.init(RuntimeEnvironment.getApplication(), info);
        Wait.until(() -> "1001".equals(GameInfoManager.getGameId()));
    }

    /** Runs a launch after the launch guard's pause (0.7 s, real clock) and creates the activity it starts. */
    public static <T extends Activity> T open(Class<T> type, Runnable launch) throws Exception {
        Thread.sleep(800);
        launch.run();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
