/*
 * Keeps the list screen's selection set in step with one row's checkbox, then relabels the delete
 * button with the selection size after each click.
 */
package com.evredex.business.activity.privilege;

import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.model.Content;

class CheckBoxClickListener implements View.OnClickListener {
	final ContentAdapter adapter;
	private final CheckBox checkBox;
	private final Content content;

	CheckBoxClickListener(ContentAdapter contentAdapter,CheckBox checkBox, Content content) {
		this.adapter = contentAdapter;
		this.checkBox = checkBox;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		if (this.checkBox.isChecked())
			adapter.activity.selected.add(this.content);
		else
			adapter.activity.selected.remove(this.content);
		// The checked state is read after the click has toggled it. An empty selection disables
		// the button with a plain label; otherwise three selected rows show as 删除(3) and the
		// button is enabled.
		if (adapter.activity.selected.isEmpty()) {
			adapter.activity.deleteButton.setText("删除");
			adapter.activity.deleteButton.setEnabled(false);
		} else {
			adapter.activity.deleteButton.setText("删除("+ adapter.activity.selected.size() + ")");
			adapter.activity.deleteButton.setEnabled(true);
		}
	}
}
