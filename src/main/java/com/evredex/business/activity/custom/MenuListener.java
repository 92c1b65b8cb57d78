/*
 * Maps CustomActivity's popup positions, in the order its titles were added, to actions: edit the
 * module, add content, or enter delete mode.
 */
package com.evredex.business.activity.custom;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class MenuListener implements PlaceSelectListener {
    final CustomActivity activity;

    MenuListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(int pos) {
        if (pos == 0) {
            // 模块修改
            Intent it = new Intent(activity.getBaseContext(), EditModuleActivity.class);
            it.putExtra("extra_moudle", activity.module);
            activity.startActivity(it);
        } else if (pos == 1) {
            // 添加内容
            Intent it = new Intent(activity.getBaseContext(), CustomEditActivity.class);
            // No extra_content is passed, so CustomEditActivity creates a new Content.
            it.putExtra("extra_moudle", activity.module);
            activity.startActivity(it);
        } else if (pos == 2) {
            // 删除内容
            activity.setMode(2);
        }
    }
}
