package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.adapters.CityListAdapter;
import com.rennoza.eurgoapp.entities.apis.member.GetCityByProvince;
import com.rennoza.eurgoapp.utils.ApiManager;

import rx.functions.Action1;

class PickAddressActivity$2 implements Action1< GetCityByProvince > {
    final PickAddressActivity activity;
    PickAddressActivity$2(PickAddressActivity activity) { this.activity = activity; }
    /**
     * Clicks come back on before the result is checked, so the list stays usable either way. On a
     * bad or empty result the picker ends with just the province. On success step 1 makes the next
     * pick load districts.
     */
    public void onCitiesLoaded(GetCityByProvince result) {
        activity.adapter.setClickable(true);
        if (result != null && ApiManager.checkEntity(activity, result, result.getAddresses(), false)) {
            activity.tvSelectedCity.setText(activity.selectedAddress.getRegionName());
            activity.adapter = new CityListAdapter(activity, result.getAddresses().getData());
            activity.rvCities.setAdapter(activity.adapter);
            activity.step = 1;
        } else {
            activity.finishWithResult();
        }
    }

    @Override
    public void call(GetCityByProvince result) {
        onCitiesLoaded(result);
    }
}
