/*
 * Handles a tap on an icon tile: clears every tracked selection, marks this tile, records its icon
 * id on the edited module and tracks its views for the next clear.
 */
package com.evredex.business.activity;

import android.view.View;

import com.evredex.business.model.ModuleIcon;

class ModuleIconClickListener implements View.OnClickListener {

	private final View selectedBackground;
	private final View checkMark;
	private final ModuleIcon icon;
	final ModuleIconAdapter adapter;

	ModuleIconClickListener(ModuleIconAdapter adapter, View selectedBackground, View checkMark,
			ModuleIcon icon) {
		this.adapter = adapter;
		this.selectedBackground = selectedBackground;
		this.checkMark = checkMark;
		this.icon = icon;
	}

	@Override
	public void onClick(View view) {
		adapter.clearSelection();
		// A tile that was tracked has just been cleared, so the toggle selects it again; the check
		// mark changes only for recommended modules.
		selectedBackground.setSelected(!selectedBackground.isSelected());
		if (adapter.activity.module.recommended) {
			if (checkMark.getVisibility() == View.INVISIBLE) {
				checkMark.setVisibility(View.VISIBLE);
			} else {
				checkMark.setVisibility(View.INVISIBLE);
			}
		}
		adapter.activity.module.iconId = icon.iconId;
		adapter.activity.selectedBackgrounds.add(0, selectedBackground);
		adapter.activity.selectedCheckMarks.add(0, checkMark);
	}
}
