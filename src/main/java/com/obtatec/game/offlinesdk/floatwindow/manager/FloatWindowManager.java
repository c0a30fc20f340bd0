package com.obtatec.game.offlinesdk.floatwindow.manager;

import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;

/**
 * Starts the float window's service when the SDK starts; it shows the float window over the game's
 * activities while the server's config has it on.
 */
public final class FloatWindowManager {

    /**
     * Needs AppContext.init first, because the context comes from it and is null before that.
     */
    public static void init() {
        Context context = AppContext.getContext();
        context.startService(new Intent(context, FloatWindowService.class));
    }
}
