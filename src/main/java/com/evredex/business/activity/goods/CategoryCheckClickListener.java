/*
 * Keeps the activity's shared selected list in step with one category's checkbox. After each click
 * it refreshes the delete button's label and enabled state.
 */
package com.evredex.business.activity.goods;

import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.model.Category;

class CategoryCheckClickListener implements View.OnClickListener{
	
	final GoodsCategoryAdapter adapter;
	private final CheckBox checkBox;
	private final Category category;
	
	CategoryCheckClickListener(GoodsCategoryAdapter adapter, CheckBox checkBox, Category category){
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		// Android toggles the box before onClick runs, so checked here means the category has just
		// been selected.
		if(checkBox.isChecked()){
			adapter.activity.selected.add(category);
		}else{
			adapter.activity.selected.remove(category);
		}
		// An empty selection disables the button. Otherwise the label shows the count, so three
		// selected categories give 删除(3).
		if(adapter.activity.selected.isEmpty()){
			adapter.activity.deleteButton.setText("删除");
			adapter.activity.deleteButton.setEnabled(false);
		}else{
			adapter.activity.deleteButton.setText("删除("+adapter.activity.selected.size()+")");
			adapter.activity.deleteButton.setEnabled(true);
		}
	}
	
}
