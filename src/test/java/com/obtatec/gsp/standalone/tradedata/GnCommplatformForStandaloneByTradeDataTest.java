package com.obtatec.gsp.standalone.tradedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GnCommplatformForStandaloneByTradeDataTest {

    @Test
    public void offlinePayOpensThePayScreenAndHandsBackItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GnCommplatformForStandaloneByTradeData platform = GnCommplatformForStandaloneByTradeData.getInstance(activity);
        platform.init(activity, GnEType.GAME_STANDALONE, "YOUR_JINLI_API_KEY", "key");
        final List<String> results = new ArrayList<String>();
        AmigoPayer payer = new AmigoPayer(activity);
        AmigoPayer.MyPayCallback callback = payer.new MyPayCallback() {
            @Override
            public void payEnd(String result) {
                // super.payEnd keeps AmigoPayer's own handling of the result; the list records
                // only what reached this callback.
                super.payEnd(result);
                results.add(result);
            }
        };
        String order = "{\"status\":\"200010000\",\"order_no\":\"GSP1\"}";
        platform.pay(activity, order, callback);
        // pay starts the pay screen for a result; its request code is what onActivityResult must
        // be given back.
        IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.obtatec.gsp", pay.intent.getPackage());
        assertEquals(order, pay.intent.getStringExtra("order_info"));
        // Nothing is reported until the pay screen answers.
        assertTrue(results.isEmpty());
        platform.onActivityResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", "9000"));
        // The same answer delivered twice reaches the callback only once.
        platform.onActivityResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", "9000"));
        assertEquals(1, results.size());

        platform.pay(activity, order, callback);
        // A cancelled pay screen that returns no data is reported as "6001".
        platform.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_CANCELED, null);
        assertEquals("6001", results.get(1));
    }
}
