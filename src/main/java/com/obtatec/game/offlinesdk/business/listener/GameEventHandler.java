/*
 * Handles the events that SdkManager registers it for. Event 34 starts auto login, 35 requests a
 * lottery countdown, and 36 reports a countdown end, passing the first argument as text.
 */
package com.obtatec.game.offlinesdk.business.listener;

import com.obtatec.game.offlinesdk.business.core.lottery.LotteryCountDownManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.GameEventListener;

public class GameEventHandler implements GameEventListener {

    @Override
    public void onEvent(int eventId, Object... args) {
        if (34 == eventId) {
            AccountManager.autoLogin();
        } else if (35 == eventId) {
            LotteryCountDownManager.getInstance().requestCountDown();
        } else if (36 == eventId && args.length > 0) {
            Object arg = args[0];
            LotteryCountDownManager.getInstance().onCountDownEnd(String.valueOf(arg));
        }

    }

}
