package com.obtatec.game.offlinesdk.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.Screens;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.message.MyMessageFragment;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the personal center logged out and logged in, and the mine menu it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkHoldingActivity holder;

    @Before
    public void openPersonalCenter() throws Exception {
        // Not logged in, so the center starts in its logged-out state.
        screens.startSdk();
        holder = screens.open(SdkHoldingActivity.class, () -> ActivityLauncher.openPersonalCenter("float"));
    }

    private String text(int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCenterAsksForLoginShowsTheAccountOnLoginAndOpensTheUserCenter() throws Exception {
        assertEquals(app.getString(ResourceIds.Strings.personalCenter), text(com.obtatec.gameservice.utils.ResourceIds.ViewIds.titleName));
        assertEquals(app.getString(ResourceIds.Strings.offlineGotoLogin), text(ResourceIds.Ids.userName));
        // Logged out, the login prompt stands in for the name, and the modify-cellphone row is
        // hidden.
        assertEquals(View.GONE, holder.findViewById(ResourceIds.Ids.modifyCellphone).getVisibility());

        AccountManager.setToken("seed-user");
        FloatWindowService.setLoggedIn(true);
        ErrorReporter.report(1);
        // Polled rather than asserted at once, because the name updates only after these calls.
        Screens.until(() -> "seed-user".equals(text(ResourceIds.Ids.userName)));
        assertEquals(View.VISIBLE, holder.findViewById(ResourceIds.Ids.modifyCellphone).getVisibility());

        holder.findViewById(ResourceIds.Ids.userIcon).performClick();
        // The user center opens in the same holder, under the user-center action string as its
        // tag.
        Screens.until(() -> holder.getFragmentManager().findFragmentByTag("amigoplay.intent.action.SINGLE.USERCENTER")
                instanceof MineFragment);
    }

    @Test
    public void afterLoginTheCentreShowsTheAccountsNumber() throws Exception {
        // The session logs in on a center that @Before already opened. The name changes to the
        // account's number.
        screens.startSdkLoggedIn();
        Screens.until(() -> "13800000004".equals(text(ResourceIds.Ids.userName)));
    }

    @Test
    public void mineMenuOpensMessagesInPlaceAndThePrizePage() throws Exception {
        ActivityLauncher.openUserCenter();
        // Opened by the static call, yet found in this holder's fragment manager.
        Screens.until(() -> holder.getFragmentManager().findFragmentByTag("amigoplay.intent.action.SINGLE.USERCENTER") != null);
        View mine = holder.getFragmentManager().findFragmentByTag("amigoplay.intent.action.SINGLE.USERCENTER").getView();
        assertEquals(app.getString(ResourceIds.Strings.mine), text(com.obtatec.gameservice.utils.ResourceIds.ViewIds.titleName));
        View prize = mine.findViewById(ResourceIds.Ids.myPrize);
        assertEquals(app.getString(ResourceIds.Strings.singleMyPrize),
                ((TextView) prize.findViewById(ResourceIds.Ids.itemProperty)).getText().toString());

        mine.findViewById(ResourceIds.Ids.myMessage).performClick();
        // Messages open in place, in the same holder, under the "com.obtatec.pay.ic.MESSAGE" tag.
        Screens.until(() -> holder.getFragmentManager().findFragmentByTag("com.obtatec.pay.ic.MESSAGE") instanceof MyMessageFragment);

        // The prize row starts a separate web activity rather than another fragment.
        SdkWebViewHoldingActivity page = screens.open(SdkWebViewHoldingActivity.class, prize::performClick);
        PullToRefreshWebView pull = page.findViewById(ResourceIds.Ids.pageWebview);
        String loaded = shadowOf(pull.getWebView()).getLastLoadedUrl();
        // The prize page's address carries game id 1001, and only its prefix is fixed.
        assertTrue(loaded, loaded.startsWith("http://game.sdk-host.example/game/sdk_myprize/index?gameId=1001"));
        assertEquals(app.getString(ResourceIds.Strings.offlineMyPrize), ((TextView) page.findViewById(ResourceIds.Ids.titleName)).getText().toString());
    }
}
