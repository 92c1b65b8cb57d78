/*
 * Click handler for one list row's check box: it adds or removes that row's Content in the owning
 * activity's shared selection list, then relabels the delete button with the list size and enables
 * or disables it.
 */
package com.evredex.business.activity.custom;

import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.model.Content;

class CheckBoxListener implements View.OnClickListener {
    final ContentAdapter adapter;
    private final CheckBox cb;
    private final Content content;

    CheckBoxListener(ContentAdapter adapter, CheckBox cb, Content content) {
        this.adapter = adapter;
        this.cb = cb;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (cb.isChecked()) {
            adapter.activity.selected.add(content);
        } else {
            adapter.activity.selected.remove(content);
        }
        // For example, with three rows checked the button reads 删除(3) and is enabled; unchecking
        // all of them restores plain 删除, disabled.
        if (adapter.activity.selected.isEmpty()) {
            adapter.activity.deleteButton.setText("删除");
            adapter.activity.deleteButton.setEnabled(false);
        } else {
            adapter.activity.deleteButton.setText("删除(" + adapter.activity.selected.size() + ")");
            adapter.activity.deleteButton.setEnabled(true);
        }
    }
}
