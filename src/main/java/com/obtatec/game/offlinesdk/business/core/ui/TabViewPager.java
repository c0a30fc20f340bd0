/*
 * View pager for tab pages that shows a child's pressed state at once instead of delaying it.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.gameservice.support.v4.view.ViewPager;

public class TabViewPager extends ViewPager {
	public TabViewPager(Context context) {
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public boolean shouldDelayChildPressedState() {
        // false means a child's pressed state is not delayed while the pager checks for a scroll.
        return false;
    }
}
