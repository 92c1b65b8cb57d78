/*
 * Confirms a category deletion: it closes the dialog, shows a loading message and submits a
 * DeleteCategoriesTask for the activity's selected categories.
 */
package com.evredex.business.activity.goods;

import android.view.View;

import com.evredex.business.task.portal.DeleteCategoriesTask;
import com.evredex.business.widget.ConfirmDialog;

class GoodsDeleteClickListener implements View.OnClickListener{
	
	final GoodsActivity activity;
	private final ConfirmDialog dialog;
	
	GoodsDeleteClickListener(GoodsActivity activity, ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.showLoading("正在删除...");
		// The task receives the activity's selected list itself, not a copy made here.
		activity.submitTask(new DeleteCategoriesTask(activity.selected));
	}
	
}
