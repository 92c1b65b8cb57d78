/*
 * Opens the full-size image screen for one tapped banner picture, passing the clicked index, the
 * owner fragment's image list and a fixed type code as Intent extras.
 */
package com.evredex.business.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.business.activity.BigImageActivity;

/**
 * Listener for click event on banner images
 * 
 */
class BannerItemClickListener implements View.OnClickListener {
    
    final BannerPagerAdapter adapter;

    /** position of the image clicked */
    private final int position;

    BannerItemClickListener(final BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.getActivity(), BigImageActivity.class);
        intent.putExtra("extra_pos", position);
        // The list is read from the owner at click time, not when this listener was built.
        intent.putExtra("extra_item_list", adapter.owner.imageTexts);
        intent.putExtra("extra_type_big_img", 3);
        adapter.owner.startActivity(intent);
    }
}
