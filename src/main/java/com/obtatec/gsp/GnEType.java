package com.obtatec.gsp;

/**
 * The kind of app that starts the pay platform: a game, a common app or a standalone game.
 */
public enum GnEType {
    /**
     * The value handed to GnCommplatform.init as its type argument.
     */
    GAME, COMMON, GAME_STANDALONE
}
