/*
 * Forwards a tap on the pager's trailing add page to the activity's getImage, passing the tapped
 * view.
 */
package com.evredex.business.activity.place;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    AddImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.getImage(v);
    }
}
