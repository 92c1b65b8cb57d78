/*
 * Toggles a module's selection in the add-module list, showing it on the row's checkbox view and
 * keeping the activity's selectedModules in step.
 */
package com.evredex.business.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evredex.business.R;
import com.evredex.business.model.PortalModule;

class ModuleAddItemClickListener implements AdapterView.OnItemClickListener {

	private final ModuleAddActivity activity;

	ModuleAddItemClickListener(ModuleAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		View selectedView = view.findViewById(R.id.iv_checkbox_selected);
		PortalModule module = (PortalModule) activity.allModules.get(position);
		// Modules the activity already reports as added ignore taps, so this listener never puts
		// them in selectedModules.
		if(!activity.isModuleAdded(module)){
			selectedView.setSelected(!selectedView.isSelected());
			if (selectedView.isSelected()) {
				activity.selectedModules.add(activity.allModules.get(position));
			} else {
				// remove finds the entry with equals; the same object from allModules is passed
				// here and when adding.
				activity.selectedModules.remove(activity.allModules.get(position));
			}
		}
	}

}
