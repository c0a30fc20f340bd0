package com.obtatec.gameservice.ui;

/**
 * The game's answer to QuitDialog: quit chosen, or the dialog cancelled (continue, close, back).
 */
public interface QuitGameCallback {
    void onQuit();

    /**
     * Every way of closing the dialog except quitting ends here.
     */
    void onCancel();
}
