/*
 * Handles picks in the place popup menu. Only position 0, the single item showMenu adds, does
 * anything: it opens EditModuleActivity with the activity's portalModule under "extra_moudle".
 */
package com.evredex.business.activity.place;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class ModuleMenuListener implements PlaceSelectListener {
    final PlaceInfoActivity activity;

    ModuleMenuListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(int position) {
        if (position == 0) {
            Intent intent = new Intent(activity.getBaseContext(), EditModuleActivity.class);
            intent.putExtra("extra_moudle", activity.portalModule);
            activity.startActivity(intent);
        }
    }
}
