package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.adapters.CityListAdapter;
import com.rennoza.eurgoapp.entities.apis.member.GetDistrictByCity;
import com.rennoza.eurgoapp.utils.ApiManager;

import rx.functions.Action1;

class PickAddressActivity$3 implements Action1< GetDistrictByCity > {
    final PickAddressActivity activity;
    PickAddressActivity$3(PickAddressActivity activity) { this.activity = activity; }
    /**
     * Same flow as the city handler. append adds the city name after the province name already in
     * the header. Step 2 makes the next pick finish the screen.
     */
    public void onDistrictsLoaded(GetDistrictByCity result) {
        activity.adapter.setClickable(true);
        if (result != null && ApiManager.checkEntity(activity, result, result.getGetDistrictByCity(), false)) {
            activity.tvSelectedCity.append(activity.selectedAddress.getRegionName());
            activity.adapter = new CityListAdapter(activity, result.getGetDistrictByCity().getData());
            activity.rvCities.setAdapter(activity.adapter);
            activity.step = 2;
        } else {
            activity.finishWithResult();
        }
    }

    @Override
    public void call(GetDistrictByCity result) {
        onDistrictsLoaded(result);
    }
}
