/*
 * Turns the activity's category list into an expandable list. Each category is a group header, and
 * all of its goods fill a single grid child. A header shows the category name plus either an
 * expand indicator or a selection checkbox, depending on the activity's mode, and its checkbox
 * follows the shared selected list. Clicking the name opens the category editor. Each child view
 * gets a fresh ContentGridAdapter and GoodsItemClickListener over the category's own contents
 * list.
 */
package com.evredex.business.activity.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.Category;

import java.util.ArrayList;

class GoodsCategoryAdapter extends BaseExpandableListAdapter{
	
	final GoodsActivity activity;
	
	GoodsCategoryAdapter(GoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Category category = (Category) activity.categories.get(groupPosition);
		// The view is reused when one is given. The grid adapter and item listener are replaced on
		// every call, so a recycled view picks up this category's goods.
		if(convertView==null){
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.goods_category_item, null);
		}
		GridView gridContent = (GridView) convertView.findViewById(R.id.grid);
		ArrayList contents = category.contents;
		// Runs on every bind against the category's own list. The grid adapter and click listener
		// then share that same list, so grid positions match list indexes.
		activity.appendPlaceholder(contents);
		gridContent.setAdapter(new ContentGridAdapter(activity, contents));
		gridContent.setOnItemClickListener(new GoodsItemClickListener(activity, contents, category));
		return convertView;
	}

	// each category shows all its goods in a single grid child
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.categories==null? null:activity.categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.categories==null? 0:activity.categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Category category = (Category) activity.categories.get(groupPosition);
		if(convertView==null){
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.goods_category_group, null);
		}
		TextView classNameView = (TextView) convertView.findViewById(R.id.group_title);
		CheckBox indicatorBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		classNameView.setText(category.className);
		// The indicator mirrors the group's expanded state. Mode 1 is the only mode in which it is
		// made visible.
		indicatorBox.setChecked(isExpanded);
		classNameView.setOnClickListener(new CategoryEditClickListener(this, category));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
		// Mode 1 shows the expand indicator and mode 2 shows the selection checkbox. Any other
		// value leaves visibility as it was.
		if(activity.mode==1){
			checkBox.setVisibility(View.GONE);
			indicatorBox.setVisibility(View.VISIBLE);
		}else if(activity.mode==2){
			checkBox.setVisibility(View.VISIBLE);
			indicatorBox.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind because the view may be recycled for a different
		// category.
		checkBox.setOnClickListener(new CategoryCheckClickListener(this, checkBox, category));
		// The checked state is rebuilt from the selected list by classId rather than by object
		// identity, so a reloaded Category object still shows as selected.
		checkBox.setChecked(false);
		for(Category selectedCategory:(ArrayList<Category>) activity.selected){
			if(selectedCategory.classId==category.classId){
				checkBox.setChecked(true);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps inside the grid go to its own item listener.
		return false;
	}
	
}
