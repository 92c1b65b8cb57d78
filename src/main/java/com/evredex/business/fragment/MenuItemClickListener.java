package com.evredex.business.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for item click in {@link LeftMenuFragment}'s menu list
 * 
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	/** Fragment holding the menu */
	final LeftMenuFragment owner;

	MenuItemClickListener(final LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row is marked selected even when no listener is set. The position is passed on
		// unchanged.
		view.setSelected(true);
		if (owner.listener != null) {
			owner.listener.onMenuSelected(position);
		}
	}
}
