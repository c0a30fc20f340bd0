package com.obtatec.game.offlinesdk.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.PlatformTabHost;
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
import org.robolectric.annotation.Config;

/**
 * The tab host shadows let the server's message tabs build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformTabHost.Host.class, PlatformTabHost.Spec.class})
public class MyMessageFragmentTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void messagesShowTheServersTabsAndPageThroughTheFirstTabsList() throws Exception {
        screens.startSdk();
        // A null argument is accepted and opens the messages screen.
        SdkHoldingActivity holder = screens.open(SdkHoldingActivity.class, () -> ActivityLauncher.openMessages(null));
        Screens.until(() -> holder.findViewById(ResourceIds.Ids.listview) != null);
        // Two tabs, as many as the server's tab answer gives.
        assertEquals(2, ((TabWidget) holder.findViewById(android.R.id.tabs)).getTabCount());

        ListView list = holder.findViewById(ResourceIds.Ids.listview);
        // The list's adapter wraps header and footer rows. The wrapped adapter counts messages
        // only.
        ListAdapter messages = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Screens.until(() -> messages.getCount() == 4); // the server's pages hold 3: the second page follows the first
        String[] titles = {"Welcome", "Version 3.04", "Upkeep", "Event"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MessageItem) messages.getItem(i)).title);
        }
    }

    @Test
    public void aTappedWebViewMessageOpensItsPage() throws Exception {
        screens.startSdk();
        SdkHoldingActivity holder = screens.open(SdkHoldingActivity.class, () -> ActivityLauncher.openMessages(null));
        Screens.until(() -> holder.findViewById(ResourceIds.Ids.listview) != null);
        ListView list = holder.findViewById(ResourceIds.Ids.listview);
        // More than one child means the rows are laid out before child 0 is clicked.
        Screens.until(() -> list.getChildCount() > 1);
        SdkWebViewHoldingActivity page = screens.open(SdkWebViewHoldingActivity.class,
                () -> list.performItemClick(list.getChildAt(0), 0, 0));
        assertEquals("Welcome", ((TextView) page.findViewById(ResourceIds.Ids.titleName)).getText().toString());
        String loaded = shadowOf(((PullToRefreshWebView) page.findViewById(ResourceIds.Ids.pageWebview)).getWebView()).getLastLoadedUrl();
        // Only the prefix is checked, since more parameters may follow the page address.
        assertTrue(loaded, loaded.startsWith("http://games.example/news/1"));
    }
}
