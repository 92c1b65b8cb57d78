/*
 * Shows PlaceInfoActivity's slide images in its ViewPager, plus a trailing add page while fewer
 * than three images exist. Page views are cached by position in the activity's cachedViews:
 * instantiateItem reuses or inflates one, and destroyItem detaches and evicts it. Image pages open
 * the large image viewer, and the add page calls getImage.
 */
package com.evredex.business.activity.place;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.ImageText;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
    final PlaceInfoActivity activity;

    ImagePagerAdapter(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) activity.cachedViews.get(position);
        if (view != null) {
            container.removeView(view);
            activity.cachedViews.remove(position);
        }
    }

    // Below three images an extra page is shown for adding a new one
    @Override
    public int getCount() {
        int count = activity.images == null ? 0 : activity.images.size();
        // Example: two images give three pages, the last being the add page; three or more images
        // give exactly that many pages.
        if (count < 3) {count++;}
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view can come back for the same position, so the indicator and click listener
        // are set again on every call.
        View view = (View) activity.cachedViews.get(position);
        if (view == null) {
            view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_main_slide, null);
            activity.cachedViews.put(position, view);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        TextView indicator = (TextView) view.findViewById(R.id.online_text);
        indicator.setVisibility(View.GONE);
        // Positions below the image count are images, and the one just past them is the add page.
        if (position < activity.images.size()) {
            view.setOnClickListener(new ImageClickListener(this, position));
            ImageText image = (ImageText) activity.images.get(position);
            ImageLoader.getInstance().displayImage(image.picUrl, imageView, PlaceInfoActivity.displayOptions);
        } else {
            imageView.setBackgroundResource(R.drawable.add_image_large);
            indicator.setVisibility(View.GONE);
            view.setOnClickListener(new AddImageClickListener(this));
        }
        container.addView(view);
        return view;
    }

    // Every page is rebuilt on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so added, updated and deleted images are redrawn.
        return POSITION_NONE;
    }
}
