/*
 * Binds the owning history fragment's message list to list rows, showing each message's title,
 * content, status text and time. Row views are recycled through a view holder stored as the row's
 * tag, so the child views are looked up only when a row is first inflated.
 */
package com.evredex.business.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.PushMsg;

/**
 * Adapter of {@link PushHistoryFragment}'s history list
 * 
 */
class PushHistoryAdapter extends BaseAdapter {

	final PushHistoryFragment owner;

	PushHistoryAdapter(final PushHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The list is read from the owner on every call, so a replaced list in the fragment takes
		// effect after notifyDataSetChanged.
		return owner.messages == null ? 0 : owner.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.messages == null || owner.messages.size() == 0 ? null : owner.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list only reaches this call for positions below getCount, which is zero when the
		// list is null.
		PushMsg msg = (PushMsg) owner.messages.get(position);
		PushHistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_push_history, null);
			holder = new PushHistoryViewHolder(owner);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_push_title);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_push_status);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_push_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_push_time);
			convertView.setTag(holder);
		} else {
			holder = (PushHistoryViewHolder) convertView.getTag();
		}
		holder.titleView.setText(msg.title);
		holder.contentView.setText(msg.content);
		holder.statusView.setText(msg.getStatusText());
		holder.timeView.setText(msg.time);
		return convertView;
	}
}
