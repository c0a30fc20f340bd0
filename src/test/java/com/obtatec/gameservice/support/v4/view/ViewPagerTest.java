package com.obtatec.gameservice.support.v4.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.gameservice.support.v13.app.FragmentStatePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerTest {

    /**
     * Each page is a bare TextView, so only the page's position and its view's placement are under
     * test.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(getActivity());
        }
    }

    @Test
    public void switchingPagesShowsTheChosenPageAndTellsTheListener() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        final Page[] pages = {new Page(), new Page(), new Page()};
        final List<Integer> selected = new ArrayList<Integer>();
        ViewPager pager = new ViewPager(activity);
        // The adapter places its fragments into the pager by the pager's id, so the id has to be
        // set before the adapter.
        pager.setId(0x7f0f0001);
        activity.setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(activity.getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageSelected(int position) {
                selected.add(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Measure and layout are driven by hand, so the pages are created and placed without
        // waiting for a frame.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        assertEquals(0, pages[0].getView().getLeft());
        // Only the current page and its neighbour get views; page 2 is two away, so it has none
        // yet.
        assertNull(pages[2].getView());

        // Passing false jumps without scrolling, so the listener sees exactly one selection, of 2.
        pager.setCurrentItem(2, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("[2]", selected.toString());
        // After the jump, page 2 starts at 0 and page 1 is offset by the 480 px pager width.
        assertEquals(0, pages[2].getView().getLeft());
        assertEquals(480, pages[1].getView().getLeft());
        // Page 0 is now two away from the current item, so its view is gone.
        assertSame(null, pages[0].getView());
    }
}
