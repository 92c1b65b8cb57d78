/*
 * Pages the icon grid on the edit-module screen, one page per entry of the activity's iconPages,
 * each page holding a GridView of that entry's icons. Page views are cached in the activity's
 * iconSparseArray by position: instantiateItem reuses a cached view or inflates a new one, and
 * destroyItem removes it from both the container and the cache.
 */
package com.evredex.business.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evredex.business.R;

import java.util.List;

class ModuleGridPagerAdapter extends PagerAdapter {

	private final EditModuleActivity activity;

	ModuleGridPagerAdapter(EditModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View currentPage = (View) activity.iconSparseArray.get(position);
		if (currentPage != null) {
			container.removeView(currentPage);
			activity.iconSparseArray.remove(position);
		}
	}

	@Override
	public int getCount() {
		return activity.iconPages == null ? 0 : activity.iconPages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentPage = (View) activity.iconSparseArray.get(position);
		if (currentPage == null) {
			currentPage = LayoutInflater.from(activity.getBaseContext())
					.inflate(R.layout.fragment_grid, null);
			activity.iconSparseArray.put(position, currentPage);
		}
		GridView gridView = (GridView) currentPage.findViewById(R.id.gridview);
		// A fresh ModuleIconAdapter is attached every time, even when the page view came from the
		// cache, so the grid shows the current module's selection.
		ModuleIconAdapter iconAdapter = new ModuleIconAdapter(activity);
		iconAdapter.setModuleList((List) activity.iconPages.get(position));
		gridView.setAdapter(iconAdapter);
		container.addView(currentPage);
		return currentPage;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
