/*
 * Supplies the pages of the portal fragment's top banner pager from that fragment's image list.
 * Page views live in the fragment's cache, keyed by position: instantiateItem either reuses a
 * cached view or inflates and stores a new one, and destroyItem detaches the view and drops it
 * from the cache. Outside preview mode there is one extra trailing page that opens the banner
 * editor while fewer than five images exist.
 */
package com.evredex.business.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.ImageText;
import com.webster.utils.StringUtils;

/**
 * custom adapter of {@link ViewPager} in the top banner
 * 
 */
class BannerPagerAdapter extends PagerAdapter {

	final PortalFragment owner;

	BannerPagerAdapter(final PortalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) owner.cache.get(position);
		if (v != null) {
			container.removeView(v);
			owner.cache.remove(position);
		}
	}

	@Override
	public int getCount() {
		// With three images outside preview the count is four, and the last page is the edit page;
		// with five or more images, or in preview, it equals the list size.
		int size = owner.imageTexts == null ? 0 : owner.imageTexts.size();
		if (size < 5 && !owner.preview) {
			size++; // add a empty view to edit banner images
		}
		return size;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// all pages are rebuilt from current data.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) owner.cache.get(position);
		if (view == null) {
			view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.page_top_banner, null);
			owner.cache.put(position, view);
		}

		// This requires imageTexts to be non-null; positions at or past its size are the trailing
		// edit page.
		if (position < owner.imageTexts.size()) { // display banner image
			ImageText imgText = (ImageText) owner.imageTexts.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner_img);
			TextView textView = (TextView) view.findViewById(R.id.tv_banner_text);
			if (StringUtils.isEmpty(imgText.picInfo)) {
				textView.setVisibility(View.GONE);
			} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(imgText.picInfo);
			}
			if (!owner.preview) { // display BigImageActivity when clicking banner picture
				view.setOnClickListener(new BannerItemClickListener(this, position));
			}
			owner.loadImage(imgText.picUrl, imageView);
		} else { // show empty view to edit banner images
			TextView textView = (TextView) view.findViewById(R.id.tv_banner_text);
			textView.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.add_new_banner_img);
			view.setOnClickListener(new BannerEditClickListener(this));
		}

		// A cached view may still have a parent, so it is detached first, because addView rejects
		// a view that already has one.
		ViewParent parent = view.getParent();
		if (parent != null) {
			ViewGroup vg = (ViewGroup) parent;
			vg.removeView(view);
		}

		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
