package com.obtatec.gameservice.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.gameservice.support.v4.view.PagerAdapter;

/**
 * Pages that are framework fragments: each page's fragment is added into the pager when the page is
 * made, and removed when the pager drops the page.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Fragments by position, so instantiateItem reuses a page's fragment while the page is alive.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            fragments.put(position, fragment);
            // The fragment is added into the container by its view id, so the pager needs an id
            // set.
            begin().add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        begin().remove((Fragment) object);
    }

    private FragmentTransaction begin() {
        // One transaction collects all adds and removes until finishUpdate commits them.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets paging after state is saved go through without
            // throwing. The field is cleared before executing, so a nested update starts a new
            // transaction.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the adds now, so fragment views exist before the pager lays them out.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Before the fragment's view is created, getView is null and no child matches.
        return ((Fragment) object).getView() == view;
    }
}
