/*
 * Forwards each click on the view it is attached to on to BannerEditActivity.getImage, passing the
 * clicked view along, so the activity decides what to do with it.
 */
package com.evredex.business.activity;

import android.view.View;

class BannerImageClickListener implements View.OnClickListener{
    public BannerImageClickListener(BannerEditActivity activity)
    {
        bannerEditActivity = activity;
    }

    public void onClick(View view)
    {
        bannerEditActivity.getImage(view);
    }

    final BannerEditActivity bannerEditActivity;
}
