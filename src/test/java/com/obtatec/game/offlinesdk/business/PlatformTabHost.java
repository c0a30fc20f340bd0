package com.obtatec.game.offlinesdk.business;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and leaves the TabWidget
 * empty; these shadows add nothing of their own, so the platform's TabHost and TabSpec run as on a device.
 */
public final class PlatformTabHost {

    /**
     * Extends ShadowViewGroup so the ViewGroup part stays shadowed as for other views.
     */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    /**
     * Empty: no TabSpec method is replaced.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
