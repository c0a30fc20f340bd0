package com.obtatec.game.offlinesdk.business.core.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.business.core.ui.GameViewFragment;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewFragment;
import com.obtatec.gameservice.GameServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks how view-type strings become a started screen, a supported flag, a fragment and an item
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewNavigatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void viewTypesMapToScreensTabsAndUrls() throws Exception {
        // Initialised first so that the navigator finds the game service before it starts the
        // screen.
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        Thread.sleep(800); // the launch guard lets one start through each 0.7 s (real clock)
        ViewNavigator.navigate(app, "topiclistview", "{\"url\":\"http://portal.example/t\",\"title\":\"T\"}", "push");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkWebViewHoldingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://portal.example/t", intent.getStringExtra("url"));
        assertEquals("T", intent.getStringExtra("title"));
        // The flags are compared exactly: any extra flag added to the start fails this line.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        assertTrue(ViewNavigator.isSupportedView("MessageView"));
        assertTrue(ViewNavigator.isSupportedView("Link"));
        assertFalse(ViewNavigator.isSupportedView("ChosenGameView"));
        // An empty view type is unsupported, just like an unknown one.
        assertFalse(ViewNavigator.isSupportedView(""));

        // Only the view type decides the fragment: "Link" gives the web fragment and "MessageView"
        // the game-view fragment, whatever the position.
        assertTrue(ViewNavigator.createFragment(new ParcelableItem("Web", "Link", "http://portal.example/w"), 0)
                instanceof WebViewFragment);
        assertTrue(ViewNavigator.createFragment(new ParcelableItem("Msg", "MessageView", "http://game.example/m"), 1)
                instanceof GameViewFragment);
        // The two-argument item takes its address from the view type alone, ending at "page=".
        assertEquals("http://api.game-center.example/api/task/myPaymentMoneyList?page=",
                new ParcelableItem("Pay", "RechargeRecordView").sign);
    }
}
