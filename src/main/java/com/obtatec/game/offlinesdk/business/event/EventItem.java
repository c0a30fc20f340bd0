/*
 * Holds one event list entry: a type constant, its index in the source JSON array and its content.
 */
package com.obtatec.game.offlinesdk.business.event;

public class EventItem {

    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_OFFICIAL = 2;
    public static final int TYPE_SIGN = 3;
    public static final int TYPE_COST = 4;

    public int type;
    public int position;
    /**
     * For activity entries the runtime class is ActivityInfo2, and for the other entries it is
     * BasicInfo.
     */
    public ItemContent info;

    public static class ItemContent {
        public String name;
        public String url;
        public String imageUrl;
        public String id;
    }

    public static class ActivityInfo2 extends ItemContent {
        public boolean showPay;
        public String activeProgress;
    }

    public static class BasicInfo extends ItemContent {
    }
}
