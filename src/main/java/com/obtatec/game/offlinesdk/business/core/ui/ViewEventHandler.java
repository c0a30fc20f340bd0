/*
 * Abstract callback pair: one method handles a view event together with its ViewBinder, the other
 * a numbered event with an arbitrary object.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.bitmap.ViewBinder;

public abstract class ViewEventHandler {
    public abstract void onViewEvent(View v, ViewBinder binder);

    public abstract void onEvent(int event, Object obj);
}
