package com.evredex.business.activity.place;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.webster.utils.StringUtils;

/**
 * Fills the input with the location's address text. A null location or empty text only shows a toast.
 * Loading is dismissed in both cases.
 */
class EditLocationListener implements BDLocationListener {
    final EditPlaceItemActivity activity;

    EditLocationListener(EditPlaceItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.dismissLoading();
        if (location == null || StringUtils.isEmpty(location.getAddrStr())) {
            activity.showToast("定位失败，请手动填写");
        } else {
            activity.inputEdit.setText(location.getAddrStr());
        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {}
}
