package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.entities.apis.member.GetProvinces;

import rx.functions.Action1;

/**
 * Bus subscriber for the province list. It fills the first level of the picker.
 */
class PickAddressActivity$1 implements Action1< GetProvinces > {
    final PickAddressActivity activity;
    PickAddressActivity$1(PickAddressActivity activity) { this.activity = activity; }
    public void onProvinces(GetProvinces getProvinces) {
        activity.showProvinces(getProvinces);
    }

    @Override
    public void call(GetProvinces provinces) {
        onProvinces(provinces);
    }
}
