package com.obtatec.game.offlinesdk.floatwindow.pay;

/**
 * The game's answer to GamePlayByTradeData.pay: success, or a result code with its message.
 */
public interface PayGameCallback {
    void onSuccess();

    /**
     * code is the pay result code as a string, and msg is its text.
     */
    void onFail(String code, String msg);
}
