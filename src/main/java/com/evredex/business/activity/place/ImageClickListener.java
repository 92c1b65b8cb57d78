/*
 * Opens BigImageActivity on the tapped slide. It passes the slide's position, the activity's whole
 * images list, display type 3 and "placeInfo" as the source page. The position is fixed when the
 * pager builds that page.
 */
package com.evredex.business.activity.place;

import android.content.Intent;
import android.view.View;

import com.evredex.business.activity.BigImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    private final int position;

    ImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getBaseContext(), BigImageActivity.class);
        intent.putExtra("extra_pos", position);
        intent.putExtra("extra_item_list", adapter.activity.images);
        intent.putExtra("extra_type_big_img", 3);
        intent.putExtra("extra_from_page", "placeInfo");
        adapter.activity.startActivity(intent);
    }
}
