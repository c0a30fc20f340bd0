/*
 * Receives the message passed when the chooser's SMS option is clicked.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

public interface MessagePayCallback {
    void onCallback(String msg);
}
