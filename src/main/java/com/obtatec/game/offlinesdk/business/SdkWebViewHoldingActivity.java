/*
 * Web page activity that picks its address and setup from the "webviewType" extra. Lottery detail
 * builds a URL with a time parameter, the prize list builds one with the game id, and event detail
 * uses the base class address. The base onCreate already calls getPageUrl while loading, so
 * resolvePageUrl runs before initByAction, which afterwards only tracks or retitles.
 */
package com.obtatec.game.offlinesdk.business;

import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkWebViewHoldingActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initByAction();
    }

    @Override
    protected String getPageUrl() {
        return resolvePageUrl();
    }

    private String getAction() {
        return getIntent().getStringExtra("webviewType");
    }

    private String resolvePageUrl() {
        String url = "";
        String action = getAction();
        // Both the lottery and event detail branches are matched by exact string. Any other action
        // leaves url empty.
        if ("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(action)) {
            url = buildLotteryUrl();
        } else if ("amigoplay.intent.action.EVENT.DETAIL".equals(action)) {
            // 活动详情使用默认地址
        } else if ("amigoplay.intent.action.SINGLE.MYPRIZE".equals(action)) {
            // gameId is already set here, because the base class reads it from the intent before
            // it loads the page.
            url = "http://game.sdk-host.example/game/sdk_myprize/index?gameId=" + gameId;
        }
        // An empty result, as for event detail or an unknown action, falls back to the base lookup
        // of intent extras.
        return url.equals("") ? super.getPageUrl() : url;
    }

    private void initByAction() {
        String action = getAction();
        // Lottery detail tracks its "id" extra and event detail tracks its "event_id" extra, each
        // with the same event label.
        if ("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(action)) {
            String key = getIntent().getStringExtra("id");
            EventTracker.getInstance().track("", "\u663e\u793a\u6d3b\u52a8\u8be6\u60c5", "", key);
        } else if ("amigoplay.intent.action.EVENT.DETAIL".equals(action)) {
            String eventId = getIntent().getStringExtra("event_id");
            EventTracker.getInstance().track("", "\u663e\u793a\u6d3b\u52a8\u8be6\u60c5", "", eventId);
        } else if ("amigoplay.intent.action.SINGLE.MYPRIZE".equals(action)) {
            // This runs after the base onCreate, so this title replaces the one taken from the
            // "title" extra.
            setTitleText(getString(ResourceIds.Strings.offlineMyPrize));
        }
    }

    private String buildLotteryUrl() {
        String url = getIntent().getStringExtra("url");
        StringBuilder builder = new StringBuilder(url);
        // The result is the given url, then the time parameter, then "&" and the query built from
        // an empty map and that url. With timeLimit 10 this gives url + "&time=13&" + query.
        builder.append(buildTimeParam());
		Map<String,String> params = new HashMap<String,String>();
		String query = HttpUtils.buildQueryString(params,url);
		builder.append("&").append(query);

		return builder.toString();
    }

	private String buildTimeParam() {
		String time = "";
		// A positive limit gets 3 added, so 10 becomes "&time=13". Zero or a negative value is
		// passed unchanged, so 0 gives "&time=0".
		if (LotteryDrawManager.getInstance(this).timeLimit > 0) {
			time = "&time=" + "" + (LotteryDrawManager.getInstance(this).timeLimit + 3);
		} else {
			time = "&time=" + "" + LotteryDrawManager.getInstance(this).timeLimit;
		}
		return time;
	}
}
