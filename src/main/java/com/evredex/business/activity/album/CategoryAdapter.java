/*
 * Binds each album in AlbumActivity.categories to a list row, reading the activity's categories,
 * mode and selected fields on every call. Because it keeps no copy, a notifyDataSetChanged after
 * the activity replaces or edits the list is enough to redraw. Each row shows the name,
 * description, cover, picture count and a checkbox that is visible only in delete mode.
 */
package com.evredex.business.activity.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.Category;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class CategoryAdapter extends BaseAdapter {

	final AlbumActivity activity;

	CategoryAdapter(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories == null ? 0 : activity.categories.size();
	}
	/**
	 * getItem returns the position and getItemId returns 0; AlbumActivity resolves clicks by
	 * position alone.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.list_item_category, null);
		}
		Category category = activity.categories.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.album_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.name_text);
		TextView countView = (TextView) convertView.findViewById(R.id.count_text);
		TextView descText = (TextView) convertView.findViewById(R.id.desc_text);
		nameView.setText(category.className);
		descText.setText(category.classInfo);
		// Cleared first so that a recycled row does not keep another album's cover when this one
		// has none.
		iconView.setImageDrawable(null);
		if(!StringUtils.isEmpty(category.classPic)){
			ImageLoader.getInstance().displayImage(category.classPic, iconView, AlbumActivity.displayOptions);
		}
		// For example, three pictures show "(3)", and null contents show "(0)".
		countView.setText("(" + (category.contents == null ? 0 : category.contents.size()) + ")");
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select_box);
		if (activity.mode == AlbumActivity.MODE_NORMAL) {
			checkBox.setVisibility(View.GONE);
		} else if (activity.mode == AlbumActivity.MODE_DEL) {
			checkBox.setVisibility(View.VISIBLE);
		}
		// A new listener per bind ties the checkbox to this row's category rather than the one the
		// recycled row showed before.
		checkBox.setOnClickListener(new CategoryCheckListener(this, checkBox, category));
		// The recycled checkbox keeps its old state, so checked is recomputed: it is true when any
		// selected entry has the same classId.
		checkBox.setChecked(false);
		for (Category c : activity.selected) {
			if (c.classId == category.classId) {
				checkBox.setChecked(true);
			}
		}
		return convertView;
	}
}
