/*
 * Keeps the activity's shared selection in step with one row's checkbox and refreshes the delete
 * button after each click. The checkbox is read after it has toggled, so checked means add and
 * unchecked means remove.
 */
package com.evredex.business.activity.links;

import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.model.Content;

class CheckBoxClickListener implements View.OnClickListener {
	final LinkContentAdapter host;
	private final Content content;
	private final CheckBox checkBox;

	CheckBoxClickListener(LinkContentAdapter host, CheckBox checkBox, Content content) {
		this.host = host;
		this.checkBox = checkBox;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			host.activity.selected.add(content);
		} else {
			host.activity.selected.remove(content);
		}
		// With nothing selected the button shows its plain label and is disabled; otherwise the
		// label carries the count, e.g. two selected items give "删除(2)".
		if (host.activity.selected.isEmpty()) {
			host.activity.deleteButton.setText("删除");
			host.activity.deleteButton.setEnabled(false);
		} else {
			host.activity.deleteButton.setText("删除(" + host.activity.selected.size() + ")");
			host.activity.deleteButton.setEnabled(true);
		}
	}
}
