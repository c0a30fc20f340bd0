package com.obtatec.game.offlinesdk.floatwindow.common;

/**
 * What GamePlatform.LoginListener.onSuccess hands the game once the player has logged in.
 */
public class AccountInfo {
}
