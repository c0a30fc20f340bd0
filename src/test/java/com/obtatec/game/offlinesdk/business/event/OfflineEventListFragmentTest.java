package com.obtatec.game.offlinesdk.business.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.Screens;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the personal events list, its paging and a draw's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineEventListFragmentTest {
    @Rule
    public final Screens screens = new Screens();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsListTheGamesFirstPageAndADrawOpensItsDetailPageWithTheTimeLimit() throws Exception {
        // A logged-in session is needed: the list is loaded for the account.
        screens.startSdkLoggedIn();
        SdkHoldingActivity holder = screens.open(SdkHoldingActivity.class, () -> ActivityLauncher.openPersonalEvents("float"));
        ListView list = holder.findViewById(ResourceIds.Ids.listview);
        Screens.until(() -> list.getAdapter().getCount() == 5); // header, the page's three events, footer
        ListAdapter rows = list.getAdapter();
        String[] names = {"Lucky draw", "Top-up bonus", "Daily sign-in"};
        for (int i = 0; i < names.length; i++) {
            // i + 1 skips the header row at position 0.
            assertEquals(names[i], text(rows.getView(i + 1, null, list), ResourceIds.Ids.eventName));
        }
        // Position 2 is the second event. Its progress reads "2/5".
        assertEquals("2/5", text(rows.getView(2, null, list), ResourceIds.Ids.eventActiveProgress));
        // the page answers that more follow: reaching its last row loads the next page
        Screens.until(() -> list.getAdapter().getCount() == 7);
        // After paging, the header is at 0, the first page at 1-3 and the second page at 4-5, and
        // the footer moves to 6: 7 rows.
        assertEquals("Holiday race", text(rows.getView(4, null, list), ResourceIds.Ids.eventName));
        assertEquals("Spending board", text(rows.getView(5, null, list), ResourceIds.Ids.eventName));

        // the screen's arguments put the SDK's keys in place of the account: the click logs in again first
        SdkWebViewHoldingActivity page = screens.open(SdkWebViewHoldingActivity.class,
                () -> list.performItemClick(rows.getView(1, null, list), 1, rows.getItemId(1)));
        PullToRefreshWebView pull = page.findViewById(ResourceIds.Ids.pageWebview);
        String loaded = shadowOf(pull.getWebView()).getLastLoadedUrl();
        // Only the prefix is checked, since the appended time value varies from run to run.
        assertTrue(loaded, loaded.startsWith("http://games.example/lottery/detail?id=71&time="));
    }
}
