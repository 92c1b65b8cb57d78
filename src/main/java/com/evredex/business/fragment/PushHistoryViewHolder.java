/*
 * Holds the four text views of one history row, so a recycled row can be rebound without repeating
 * the view lookups.
 */
package com.evredex.business.fragment;

import android.widget.TextView;

class PushHistoryViewHolder {
	final PushHistoryFragment owner;

	PushHistoryViewHolder(PushHistoryFragment fragment) {
		this.owner = fragment;
	}

	// UI controls
	TextView titleView;
	TextView statusView;
	TextView contentView;
	TextView timeView;
}
