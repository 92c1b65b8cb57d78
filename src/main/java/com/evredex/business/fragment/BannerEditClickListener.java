/*
 * Opens the banner editing screen when the extra trailing page of the banner pager is tapped,
 * using the adapter's owning fragment to supply the Intent context and to start the activity.
 */
package com.evredex.business.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.business.activity.BannerEditActivity;

/**
 * Listener for edit banner click event
 * 
 */
class BannerEditClickListener implements View.OnClickListener {
    
    final BannerPagerAdapter adapter;

    BannerEditClickListener(final BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.getActivity(), BannerEditActivity.class);
        adapter.owner.startActivity(intent);
    }
}
