package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkHoldingActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aScreenNameTheFactoryDoesNotKnowClosesTheHolder() throws Exception {
        screens.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // The start comes from the application context, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        Intent intent = new Intent(app, SdkHoldingActivity.class).putExtra("fragmentName", "amigoplay.intent.action.NO_SUCH_SCREEN").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fragment name the factory does not know makes the holder finish itself at once.
        assertTrue(screens.open(SdkHoldingActivity.class, () -> app.startActivity(intent)).isFinishing());
    }
}
