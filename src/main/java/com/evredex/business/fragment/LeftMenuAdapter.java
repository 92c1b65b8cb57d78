/*
 * Builds the left menu rows from a string-array resource, with the first row showing the stored
 * name of the last logged-in user instead. Each row takes its icon from the owner fragment's icons
 * array at the same position. Menu names are read once in the constructor through the owner's
 * activity, so the owner must already be attached when this adapter is created.
 */
package com.evredex.business.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.util.PreferenceUtils;

/**
 * Adapter of
 * {@link LeftMenuFragment}'s
 * menu list
 * 
 */
class LeftMenuAdapter extends BaseAdapter {

	/** Hosting activity's context */
	private Context context;

	/** Menu item names */
	private String[] items;

	final LeftMenuFragment owner;

	public LeftMenuAdapter(final LeftMenuFragment owner) {
		this.owner = owner;
		context = owner.getActivity();
		items = context.getResources().getStringArray(R.array.left_menu_items);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers identify rows only by position.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// between rows.
		convertView = LayoutInflater.from(context).inflate(R.layout.view_left_menu_item, null);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_left_menu_name);
		TextView userNameTxt = (TextView) convertView.findViewById(R.id.tv_left_menu_username);
		// The resource name at index zero is never shown; the saved user name takes its place.
		if (position == 0) { // the first item is user's name
			textView.setText(PreferenceUtils.getString("last_login_user_name"));
			userNameTxt.setVisibility(View.VISIBLE);
		} else {
			textView.setText(items[position]);
			userNameTxt.setVisibility(View.GONE);
		}
		// set icons
		Drawable drawable = this.owner.getResources().getDrawable(this.owner.icons[position]);
		if (drawable != null) {
			textView.setCompoundDrawablePadding(10);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's intrinsic size first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
		}
		return convertView;
	}
}
