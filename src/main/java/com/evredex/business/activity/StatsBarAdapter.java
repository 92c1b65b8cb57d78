/*
 * Renders the stats list as horizontal bars, one row per StatsData in the activity's statsList,
 * with its key as the label and its count as text. Bar width scales with count against the
 * activity's maxValue. A row equal to maxValue gets exactly maxBarWidth, and no bar is narrower
 * than minBarWidth.
 */
package com.evredex.business.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.StatsData;

class StatsBarAdapter extends BaseAdapter {

	private final DataStatsActivity activity;
	
	StatsBarAdapter(DataStatsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return activity.statsList == null ? 0 : activity.statsList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StatsData statsData = (StatsData) activity.statsList.get(position);
		View rowView = convertView;
		
		// Rows are recycled, so the color and width below are set on every call to overwrite
		// values left by another row.
		if (rowView == null) {
			rowView = LayoutInflater.from(activity.getBaseContext()).inflate(
					R.layout.list_item_chart, null);
		}
		View barView = rowView.findViewById(R.id.chart_bar);
		// The first row gets its own color and all later rows share another.
		if (position == 0) {
			barView.setBackgroundColor(0xFF03C0AC);
		} else {
			barView.setBackgroundColor(0xFFBCBDBC);
		}
		// The constructor takes width first, so every bar starts minBarWidth wide and is never
		// narrower than that.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				activity.minBarWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (statsData.count == activity.maxValue) {
			layoutParams.width = activity.maxBarWidth;
		} else {
			// Example: count 30, maxValue 120 and maxBarWidth 400 give a 100 px bar. When both
			// count and maxValue are 0 the branch above runs instead.
			int barWidth = Math.round(((float) statsData.count / activity.maxValue * activity.maxBarWidth));
			if (barWidth > activity.minBarWidth) {
				// A computed width at or below minBarWidth keeps the starting minimum; for
				// example, count 0 gives 0 px and the bar stays minBarWidth wide.
				layoutParams.width = barWidth;
			}
		}
		barView.setLayoutParams(layoutParams);
		TextView tvBarLabel = (TextView) rowView
				.findViewById(R.id.tv_bar_label);
		TextView tvBarCount = (TextView) rowView
				.findViewById(R.id.tv_bar_count);
		tvBarLabel.setText(statsData.key);
		tvBarCount.setText(String.valueOf(statsData.count));
		return rowView;
	}

}
