/*
 * Confirms deletion of the module being edited: closes the dialog, shows a deleting message and
 * submits a delete task through the activity.
 */
package com.evredex.business.activity;

import android.view.View;

import com.evredex.business.model.PortalModule;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteModuleClickListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	private final EditModuleActivity activity;

	DeleteModuleClickListener(EditModuleActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		activity.showLoading("正在删除...");
		// The delete task takes a list, so the single current module is wrapped in a one-element
		// list.
		List<PortalModule> portalModules = new ArrayList<PortalModule>();
		portalModules.add(activity.module);
		SiteModuleDeleteTask task = new SiteModuleDeleteTask(portalModules);
		activity.submitTask(task);
	}

}
