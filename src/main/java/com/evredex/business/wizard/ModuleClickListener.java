/*
 * Toggles a module in or out of WizardStepThreeActivity's selection when its grid cell is tapped,
 * keeping the cell's selected state and the selectedModules list in step.
 */
package com.evredex.business.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.evredex.business.R;
import com.evredex.business.model.PortalModule;

class ModuleClickListener implements AdapterView.OnItemClickListener {

	final WizardStepThreeActivity activity;
	
	ModuleClickListener(WizardStepThreeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		View textView = v.findViewById(R.id.modules_text_item);
		PortalModule module = (PortalModule) activity.modules.get(position);
		// Required modules ignore taps, so they stay in the selection they were put in when the
		// modules loaded.
		if(!activity.isRequiredModule(module))
		{
			textView.setSelected(!textView.isSelected());
			if(textView.isSelected()){
				activity.selectedModules.add(module);	
			}else{
				activity.selectedModules.remove(module);
			}
		}
	}
}
