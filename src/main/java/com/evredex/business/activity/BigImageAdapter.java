/*
 * Pages a full-screen image gallery over the activity's items list, building one zoomable image
 * page with an optional caption per position. Each page reads an ImageText or Content item for its
 * picture URL and caption text, and loads the picture through the shared ImageLoader with the
 * activity's display options. setPrimaryItem keeps the pager's currentView and the activity's
 * currentPosition on the visible page, and resets the zoom of the page being left.
 */
package com.evredex.business.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.evredex.business.model.ImageText;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.webster.widgets.gallery.GalleryViewPager;
import com.webster.widgets.gallery.TouchImageView;


class BigImageAdapter extends PagerAdapter {

	final BigImageActivity activity;

	BigImageAdapter(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	/**
	 * Returning POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so changes
	 * to items show up even at unchanged positions.
	 */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Object item = activity.items.get(position);
		String imageUrl = "";
		String description = "";
		// Items that are neither ImageText nor Content keep both initial values.
		if (item instanceof ImageText) {
			ImageText imageText = (ImageText) item;
			imageUrl = imageText.picUrl;
			description = imageText.picInfo;
		} else if (item instanceof Content) {
			// For Content, subtitle is the fallback caption; a non-empty title replaces it,
			// and only then is a non-empty remark added on a new line.
			Content content = (Content) item;
			imageUrl = content.picUrl;
			description = content.subtitle;
			if (!StringUtils.isEmpty(content.title)) {
				description = content.title;
				if (!StringUtils.isEmpty(description)
						&& !StringUtils.isEmpty(content.remark)) {
					description += "\n" + content.remark;
				}
			}
		}
		final View baseView = LayoutInflater.from(activity.getBaseContext())
				.inflate(R.layout.fragment_content_image, null);
		TouchImageView imageView = (TouchImageView) baseView
				.findViewById(R.id.iv_photo_image);
		TextView captionView = (TextView) baseView
				.findViewById(R.id.tv_photo_count);
		// The caption is hidden whenever the gallery was opened from the "placeInfo" page, even if
		// the item has text.
		if (StringUtils.isEmpty(description)
				|| "placeInfo".equals(activity.fromPage)) {
			captionView.setVisibility(View.GONE);
		} else {
			captionView.setVisibility(View.VISIBLE);
			captionView.setText(description);
		}
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				BigImageActivity.displayOptions);
		// The page view is both added to the container and returned as the key object, which
		// isViewFromObject compares with equals.
		container.addView(baseView);
		return baseView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// Runs only when the primary page changes, so repeated calls for the same page keep its
		// zoom.
		if (activity.currentPosition != position) {
			// Reset the previous image and remember the activated one.
			GalleryViewPager pager = (GalleryViewPager) container;
			if (pager.currentView != null) {
				pager.currentView.resetScale();
			}
			pager.currentView = (TouchImageView) ((View) object)
					.findViewById(R.id.iv_photo_image);
			activity.currentPosition = position;
		}
	}

}
