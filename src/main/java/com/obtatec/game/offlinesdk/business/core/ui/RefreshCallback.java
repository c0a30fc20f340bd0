/*
 * Hook run when a refresh is triggered, taking no arguments.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

public interface RefreshCallback {
    
    void onRefresh();

}
