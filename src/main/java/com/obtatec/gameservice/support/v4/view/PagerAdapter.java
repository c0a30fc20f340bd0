package com.obtatec.gameservice.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies ViewPager's pages: an object per page, whose view goes into the pager.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Tells the pager which child view belongs to a page object.
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Called after a batch of instantiateItem and destroyItem calls, to apply them together.
     */
    public void finishUpdate(ViewGroup container) {
    }
}
