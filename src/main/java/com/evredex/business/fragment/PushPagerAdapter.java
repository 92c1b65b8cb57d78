/*
 * Serves the push screen's pages from the owning fragment's pages list, with one fragment per
 * position; FragmentPagerAdapter handles attaching and keeping the page fragments.
 */
package com.evredex.business.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Adapter of {@link PushFragment}'s pages
 * 
 */
class PushPagerAdapter extends FragmentPagerAdapter {
 
    final PushFragment owner;

    public PushPagerAdapter(final PushFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.pages == null ? 0 : owner.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With a null or empty list getCount is zero, so no position is requested.
        return owner.pages == null || owner.pages.size() == 0 ? null : (Fragment) owner.pages.get(position);
    }
}
