/*
 * Fragment for the data screen: two counters at the top and a grid of entries below. Titles are
 * read from a string array in onCreate, before the view is built. Each time the fragment resumes
 * it asks for today's statistics, and a successful result fills the two counters. Tapping a grid
 * entry opens DataStatsActivity with that entry's position.
 */
package com.evredex.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.activity.DataStatsActivity;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.TodayStatsTask;

public class DataFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	String[] titles;
	int[] icons = new int[] {R.drawable.history_ad,R.drawable.history_coupon,R.drawable.history_push,
			R.drawable.history_download,R.drawable.history_star,R.drawable.history_user};
	private GridView gridView;
	private TextView firstStatText;
	private TextView secondStatText;

	
	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_data,container,false);
		firstStatText = (TextView) findView(R.id.text_first);
		secondStatText = (TextView) findView(R.id.text_second);
		gridView = (GridView) findView(R.id.gridView);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(new DataGridAdapter(this));
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		// Any finished TodayStatsTask is handled here; a failed one leaves the counters with their
		// previous text.
		if(task instanceof TodayStatsTask){
			if(task.getResultCode() == HttpTask.ResultCode.OK){
				TodayStatsTask statsTask = (TodayStatsTask) task;
				
				firstStatText.setText(String.valueOf(statsTask.todayCount));
				secondStatText.setText(String.valueOf(statsTask.onlineCount));
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = getResources().getStringArray(R.array.data_fragment_titles);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity() ,DataStatsActivity.class);
		// The receiving screen gets only the grid position, under "extra_pos".
		intent.putExtra("extra_pos", position);
		startActivity(intent);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Submitted on every resume, so returning to the screen refreshes the counters.
		submitTask(new TodayStatsTask());
	}
}
