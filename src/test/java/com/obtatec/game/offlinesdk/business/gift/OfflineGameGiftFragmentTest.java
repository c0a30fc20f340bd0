package com.obtatec.game.offlinesdk.business.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.Screens;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the welfare list's gift and game rows and the gift button's hand-off to the game hall.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGameGiftFragmentTest {
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The welfare list once loaded (the game's five gifts, the two other games, the footer), shown from its first row. */
    private ListView welfare() throws Exception {
        // Not logged in: the welfare list loads without an account.
        screens.startSdk();
        SdkHoldingActivity holder = screens.open(SdkHoldingActivity.class, () -> ActivityLauncher.openPersonalWelfare("float"));
        ListView list = holder.findViewById(ResourceIds.Ids.listview);
        Screens.until(() -> list.getCount() == 8);
        // getChildAt indexes visible children, not adapter positions. So the list is scrolled to
        // the top, and the test waits until five rows are laid out.
        list.setSelection(0);
        Screens.until(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() >= 5);
        return list;
    }

    @Test
    public void welfareListsTheGamesGiftsThenTheOtherGamesFromBothAnswers() throws Exception {
        ListView list = welfare();
        View gift = list.getChildAt(0);
        assertEquals("Starter pack", text(gift, ResourceIds.Ids.giftName));
        assertEquals("25% left", text(gift, ResourceIds.Ids.giftRemainderText));
        // Only the first gift shows its hint. The second keeps it hidden.
        assertEquals(View.VISIBLE, gift.findViewById(ResourceIds.Ids.giftHint).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(ResourceIds.Ids.giftHint).getVisibility());
        assertEquals("0% left", text(list.getChildAt(2), ResourceIds.Ids.giftRemainderText));
        assertEquals("Pet egg", text(list.getChildAt(4), ResourceIds.Ids.giftName));
        // After selecting 7, the first visible position is 2. So child 3 is position 5, the first
        // other game after gifts 0-4, and child 4 is position 6.
        list.setSelection(7);
        Screens.until(() -> list.getFirstVisiblePosition() == 2);
        View game = list.getChildAt(3);
        assertEquals("Puzzle Pond", text(game, ResourceIds.Ids.gameName));
        // The game's remainder text joins its two values with five spaces.
        assertEquals("0.06     5300", text(game, ResourceIds.Ids.gameRemainderText));
        assertEquals("Reef Racer", text(list.getChildAt(4), ResourceIds.Ids.gameName));

        // Loading the list also ends in the write-storage permission toast, and the test waits for
        // it.
        Screens.until(() -> app.getString(com.obtatec.gameservice.utils.ResourceIds.StringIds.notHaveWriteStoragePermission)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void getOnAGiftStartsTheGameHallsGiftDetail() throws Exception {
        // Registers an activity for the hall's gift-detail action so that the package manager
        // resolves it.
        ResolveInfo hall = new ResolveInfo();
        hall.activityInfo = new ActivityInfo();
        hall.activityInfo.packageName = "gn.com.android.gamehall";
        hall.activityInfo.name = "gn.com.android.gamehall.GiftDetailActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("gn.com.android.gamehall.action.GIFT_DETAIL"), hall);
        ListView list = welfare();
        // Child 1 is the second gift. Its start carries game id 1001 and content id g2.
        list.getChildAt(1).findViewById(ResourceIds.Ids.grabGiftBtn).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("gn.com.android.gamehall.action.GIFT_DETAIL", detail.getAction());
        assertEquals("1001", detail.getStringExtra("gameId"));
        assertEquals("g2", detail.getStringExtra("contentId"));
    }
}
