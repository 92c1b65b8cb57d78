/*
 * Confirm-button handler of CustomActivity's delete dialog: it closes the dialog, shows a loading
 * message and submits the activity's selected list as a ContentListTask, whose success
 * CustomActivity.onTaskUpdate handles by removing those items.
 */
package com.evredex.business.activity.custom;

import android.view.View;

import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.widget.ConfirmDialog;

class DeleteConfirmListener implements View.OnClickListener {
    final CustomActivity activity;
    private final ConfirmDialog dialog;

    DeleteConfirmListener(CustomActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.showLoading("正在删除...");
        activity.submitTask(new ContentListTask(activity.selected));
    }
}
