package com.obtatec.game.offlinesdk.floatwindow.manager;

import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowConfigTask;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * Starts the float window when the SDK starts: asks the server whether this game shows it, and
 * starts the service that shows it over the game's activities.
 */
public final class FloatWindowManager {

    public static void init() {
        ThreadUtils.execute(new FloatWindowConfigTask());
        Context context = AppContext.getContext();
        context.startService(new Intent(context, FloatWindowService.class));
    }
}
