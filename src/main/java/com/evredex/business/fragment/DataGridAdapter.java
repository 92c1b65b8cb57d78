/*
 * Feeds a grid from the owning data fragment's parallel titles and icons arrays, with one cell per
 * title.
 */
package com.evredex.business.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;

/**
 * Adapter listing {@link DataFragment}'s titles with their icons
 */
class DataGridAdapter extends BaseAdapter {

	final DataFragment owner;

	DataGridAdapter(final DataFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count follows titles alone, so icons needs at least as many entries, or getView
		// fails at the extra positions.
		return owner.titles == null ? 0 : owner.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return owner.titles == null ? null : owner.titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are, and both the icon and the text are overwritten on
		// every call, so no stale content remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.grid_item_stats, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.imageView1);
		TextView text = (TextView) convertView.findViewById(R.id.textView1);
		icon.setImageResource(owner.icons[position]);
		text.setText(owner.titles[position]);
		return convertView;
	}
}
