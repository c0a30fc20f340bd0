package com.obtatec.game.offlinesdk.floatwindow.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.Wait;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class NoticeDataManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The game's first screen brings the newest notice, until the player asks not to see it again. */
    @Test
    public void gameStartShowsTheNoticeUntilItIsNotWantedAgain() throws Exception {
        AppStart.settle();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The notice is started from the application, so its intent is recorded on app, not on the
        // game's activity.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent holder = shadowOf(app).getNextStartedActivity();
        // The holding activity chooses its screen by the fragmentName extra.
        assertEquals("amigoplay.intent.action.SINGLE.NOTICE", holder.getStringExtra("fragmentName"));
        ActivityController<SdkHoldingActivity> screen = Robolectric.buildActivity(SdkHoldingActivity.class, holder).setup();
        Activity notice = screen.get();
        TextView title = notice.findViewById(com.obtatec.gameservice.utils.ResourceIds.ViewIds.titleName);
        assertEquals("Server upkeep", title.getText().toString());
        // Clicking the checkbox row selects the inner box, which is the player's "not again"
        // choice.
        notice.findViewById(ResourceIds.Ids.noticeCheckbox).performClick();
        assertTrue(notice.findViewById(ResourceIds.Ids.noticeCheckboxBtn).isSelected());

        screen.pause().stop().destroy();
        Thread.sleep(800); // the SDK starts at most one screen each 0.7 s
        // Fetches again directly. With "not again" chosen, no screen may be started.
        NoticeDataManager.getInstance().fetchNoticeFromNet();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
