/*
 * Talks to the lottery countdown endpoints and reports the outcomes through ErrorReporter.
 * requestCountDown posts the game id in the background and, when the reply holds a non-empty
 * countDownEventInfo object, reports it with code 32. onCountDownEnd either answers at once when
 * the SDK is not ready or posts the game name in the background. Every path after onCountDownEnd
 * reports code 33 exactly once with a boolean.
 */
package com.obtatec.game.offlinesdk.business.core.lottery;

import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目前提供:<br/>
 * requestCountDown() 获取倒计时时间信息;<br/>
 * onCountDownEnd() & requestCountDownEnd 倒计时结束后, 提交刷新服务器;<br/>
 */
public class LotteryCountDownManager {
    
    private LotteryCountDownManager() {
    }

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * source of an instance.
     */
    private static LotteryCountDownManager instance = new LotteryCountDownManager();
    
    public static LotteryCountDownManager getInstance() {
        return instance;
    }

    public void requestCountDown() {
        // The POST and the parsing both run on the background thread, so code 32 is reported from
        // that thread.
        ThreadUtils.runInBackground(new Runnable() {
            
            @Override
            public void run() {
                String result = HttpUtils.postRequest("http://api.example/api/sdk_prize/countdown", buildCountDownParams());
                Logger.debug("LotteryDrawViewManager", "getLotteryInfo:" + result);
                parseCountDown(result);
            }
        });
    }

    private HashMap<String, String> buildCountDownParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", GameInfoManager.getGameId());
        return params;
    }

    private void parseCountDown(String info) {
        // An invalid reply is only logged; nothing is reported.
        if (HttpUtils.isNotGameHallResponse(info)) {
            Logger.debug("LotteryDrawViewManager", "getGameLottyDrawInfo signInvalid false");
            return;
        }
        try {
            // The "data" field is read as a string and parsed again as its own JSON object.
            JSONObject globalJSON = new JSONObject(info);
            JSONObject dataJSON = new JSONObject(globalJSON.getString("data"));
            JSONObject rewordInfo = dataJSON.optJSONObject("countDownEventInfo");

            // A missing or empty event object is logged and not reported.
            if (rewordInfo == null || rewordInfo.length() == 0) {
                Logger.debug("LotteryDrawViewManager", "getGameLottyDrawInfo data is null:" + globalJSON);
                return;
            }

            // The report carries the event JSON object itself as its only argument.
            ErrorReporter.report(32, new Object[]{rewordInfo});
        } catch (JSONException e) {
            Logger.error("LotteryDrawViewManager", Logger.getCallerInfo(), e);
        }
    }
    
    /**
     * When the SDK is not ready, false is reported on the caller's thread and no request is made.
     */
    public void onCountDownEnd(String gameName) {
        if (!DeviceUtils.isSdkReady()) {
            Logger.debug("LotteryDrawViewManager", "onCountDownEnd isLogin false");
            notifyLotteryChance(false);
            return;
        }

        requestCountDownEnd(gameName);
    }
    
    private void requestCountDownEnd(final String gameName) {
        ThreadUtils.runInBackground(new Runnable() {
            
            @Override
            public void run() {
                String gameDrawInfo = HttpUtils.postRequest("http://api.example/api/sdk_prize/countdownend", buildCountDownEndParams(gameName));
                Logger.debug("LotteryDrawViewManager", "lotteryResult:" + gameDrawInfo);
                parseCountDownEnd(gameDrawInfo);
            }
        });
    }

    private HashMap<String, String> buildCountDownEndParams(String gameName) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike buildCountDownParams, this sends the gameName argument under the "gameId" key.
        params.put("gameId", gameName);
        return params;
    }
    
    private void parseCountDownEnd(String gameDrawInfo) {
        // Invalid replies and JSON errors both report false, so callers waiting on code 33 always
        // get one answer.
        if (HttpUtils.isNotGameHallResponse(gameDrawInfo)) {
            Logger.debug("LotteryDrawViewManager", "onCountDownEnd signInvalid false");
            notifyLotteryChance(false);
            return;
        }

        try {
            JSONObject globalJSON = new JSONObject(gameDrawInfo);
            JSONObject dataJSON = new JSONObject(globalJSON.getString("data"));

            // Defaults to false when the field is missing.
            boolean hasChance = dataJSON.optBoolean("receiveLotteryDrawChance", false);

            if (!hasChance) {
                Logger.debug("LotteryDrawViewManager", "parseCountDownEndResult:" + dataJSON);
            }

            notifyLotteryChance(hasChance);
        } catch (JSONException e) {
            Logger.error("LotteryDrawViewManager", Logger.getCallerInfo(), e);
            notifyLotteryChance(false);
        }
    }
    
    private void notifyLotteryChance(boolean hasChance) {
        ErrorReporter.report(33, new Object[]{hasChance});
    }
}
