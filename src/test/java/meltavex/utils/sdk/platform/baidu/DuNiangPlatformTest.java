package meltavex.utils.sdk.platform.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.platform.single.DKPlatform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** DuNiangPlatform driven the way the Unity game drives it, through UnitySDKUtilAction. */
@RunWith(RobolectricTestRunner.class)
public class DuNiangPlatformTest {
    /**
     * One shared instance serves all tests; setUp points it at this platform each time.
     */
    private final UnitySDKUtilAction sdk = UnitySDKUtilAction.instance;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        sdk.setPlatform(activity, DuNiangPlatform.class.getName());
        // A static list of the messages sent to Unity, cleared so that pay() reads this test's
        // last one.
        UnityPlayer.messages.clear();
        ShadowLog.clear();
    }

    @Test
    public void initStartsTheFloatingBallAfterDkInit() {
        sdk.initDevInfo(params("appID", "1", "appKey", "key", "secretKey", "secret"));
        // Runs the work init posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> answers = logs("function_code");
        // Two answers carry function_code; only the first holds bd_token.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).contains("bd_token"));
        assertFalse(answers.get(1).contains("bd_token"));
    }

    @Test
    public void paidOrderGoesBackAsSuccess() {
        // 3010 is answered as paid.
        DKPlatform.answerPayCenter(3010);
        String msg = pay("ORD-12345");
        assertTrue(msg, msg.startsWith("SDKUtilAction.OnActionSuccess("));
        assertTrue(msg, msg.contains("\"action\":10"));
        // The order id is the trade number after "ORD-", so "ORD-12345" gives "12345".
        assertTrue(msg, msg.contains("\"bd_order_id\":\"12345\""));
    }

    @Test
    public void unpaidResultsGoBackAsCancelOrError() {
        assertTrue(pay("ORD-1").startsWith("SDKUtilAction.OnActionCancel("));
        // 3012 goes back as a cancel; 3011 and 4000 go back as errors.
        DKPlatform.answerPayCenter(3012);
        assertTrue(pay("ORD-2").startsWith("SDKUtilAction.OnActionCancel("));
        DKPlatform.answerPayCenter(3011);
        assertTrue(pay("ORD-3").startsWith("SDKUtilAction.OnActionError("));
        DKPlatform.answerPayCenter(4000);
        assertTrue(pay("ORD-4").startsWith("SDKUtilAction.OnActionError("));
        DKPlatform.answerPayCenter(3010);
        // A paid order whose trade number has no part after "ORD-" goes back as an error.
        assertTrue(pay("ORD").startsWith("SDKUtilAction.OnActionError("));
    }

    @Test
    public void exitFinishesTheGameActivity() {
        // exit answers true at once; the finish is posted and runs when the looper idles.
        assertTrue(sdk.exit(new HashMap<String, Object>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        sdk.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("bggamePause success").get(0).contains("\"paused\":\"true\""));
        // No idle follows onResume, because its log line is written before onResume returns.
        sdk.onResume();
        assertEquals(1, logs("platform 85 onResume").size());
    }

    private String pay(String tradeNo) {
        sdk.purchase(params("waresID", "gem", "price", "6", "productName", "Gems", "tradeNO", tradeNo));
        shadowOf(Looper.getMainLooper()).idle();
        // The last message sent to Unity is the pay's answer.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private static HashMap<String, Object> params(String... kv) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Key-value pairs: kv must have an even length, or kv[i + 1] throws.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Every SDKUtilAction log line that contains the given part anywhere, in log order.
     */
    private static List<String> logs(String part) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKUtilAction")) {
            if (item.msg.contains(part)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
