/*
 * Shows the merchant's push message history in a list and starts a message-list request as soon as
 * the view is created. Task results arrive in onTaskUpdate. A successful list replaces the
 * messages and toggles the empty-state view, and a successful add-notice result puts the new
 * message at the top. The adapter reads the messages field directly, so assigning a new list there
 * is enough for it to be seen.
 */
package com.evredex.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.model.PushMsg;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.AddNoticeTask;
import com.evredex.business.task.portal.MerchantMessageListTask;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryFragment extends BaseFragment {

	// UI controls
	private ListView historyList;
	private View emptyView;

	// data list
	List messages = new ArrayList<>();

	// adapter
	private PushHistoryAdapter adapter = new PushHistoryAdapter(this);

	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_push_history, container, false);
		historyList = (ListView) findView(R.id.lv_history_list);
		historyList.setAdapter(adapter);
		emptyView = findView(R.id.tv_empty);
		
		MerchantMessageListTask task = new MerchantMessageListTask();
		submitTask(task);
	}

	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof MerchantMessageListTask) {
			if (task.getResultCode() == ResultCode.OK) {
				messages = ((MerchantMessageListTask) task).messages;
				adapter.notifyDataSetChanged();
				if (messages.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			}
		} else if (task instanceof AddNoticeTask ) {
			if (task.getResultCode() == ResultCode.OK) {
				PushMsg pushMsg = ((AddNoticeTask) task).pushMsg;
				// Inserting at index zero keeps the newest message first, and the empty view is
				// hidden because the list now has at least one entry.
				messages.add(0, pushMsg);
				emptyView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
