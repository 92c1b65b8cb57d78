/*
 * Keeps AlbumActivity.selected in step with a row's checkbox and updates the delete button to
 * match. Checking adds the row's category and unchecking removes it. With nothing selected the
 * button is disabled with its plain label; otherwise it is enabled and shows the count, so two
 * selections show the label followed by (2).
 */
package com.evredex.business.activity.album;

import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.model.Category;

class CategoryCheckListener implements View.OnClickListener {
	private final CategoryAdapter adapter;
	private final CheckBox checkBox;
	private final Category category;

	CategoryCheckListener(CategoryAdapter adapter, CheckBox checkBox, Category category) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		// The checkbox has already toggled when this runs, so isChecked is the new state.
		if (checkBox.isChecked()) {
			adapter.activity.selected.add(category);
		} else {
			adapter.activity.selected.remove(category);
		}
		if (adapter.activity.selected.isEmpty()) {
			adapter.activity.deleteButton.setText("删除");
			adapter.activity.deleteButton.setEnabled(false);
		} else {
			adapter.activity.deleteButton.setText("删除(" + adapter.activity.selected.size() + ")");
			adapter.activity.deleteButton.setEnabled(true);
		}
	}
}
