/*
 * Base fragment for tab pages: it keeps the host activity and an optional page controller, reads
 * its tab position from the "index" argument (0 if absent), and gives empty selection and
 * visibility hooks for subclasses.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;

public class BaseFragment extends Fragment {
    protected Activity hostActivity;
    protected TabPagerController pageController;

    protected int getPageIndex() {
        return getArguments().getInt("index", 0);
    }

    public void setPageController(TabPagerController pageController) {
        this.pageController = pageController;
    }

    @Override
    public void onAttach(Activity activity) {
        hostActivity = activity;
        super.onAttach(activity);
    }

    protected void onPageSelected() {

    }

    public void onPageHidden() {

    }

    public void onPageShown() {
    }

}
