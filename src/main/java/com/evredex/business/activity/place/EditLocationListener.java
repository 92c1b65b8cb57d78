package com.evredex.business.activity.place;

import com.baidu.location.BDLocation;
import com.webster.utils.StringUtils;

/**
 * Fills the input with the location's h() text. A null location or empty text only shows a toast.
 * Loading is dismissed in both cases.
 */
class EditLocationListener implements com.baidu.location.d {
    final EditPlaceItemActivity activity;

    EditLocationListener(EditPlaceItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BDLocation location) {
        activity.dismissLoading();
        if (location == null || StringUtils.isEmpty(location.h())) {
            activity.showToast("定位失败，请手动填写");
        } else {
            activity.inputEdit.setText(location.h());
        }
    }

    @Override
    public void b(BDLocation bdlocation) {}
}
