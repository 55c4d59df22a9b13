/*
 * Lets the user pick a region in three levels, province then city then district, and returns the
 * chosen chain to the caller. Each tap records the region, locks the list and asks ApiManager for
 * the next level. The reply comes back over RxBus to one of three static actions, which rebuild
 * the list adapter and advance step. The bus subscriptions exist only between onResume and
 * onPause. When a level comes back null or rejected, or when a district is picked, the activity
 * finishes with the regions collected so far.
 */
package com.rennoza.eurgoapp.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.CityListAdapter;
import com.rennoza.eurgoapp.entities.apis.member.GetCityByProvince;
import com.rennoza.eurgoapp.entities.apis.member.GetDistrictByCity;
import com.rennoza.eurgoapp.entities.apis.member.GetProvinces;
import com.rennoza.eurgoapp.entities.member.ProvinceAddress;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class PickAddressActivity extends TitleActivity {
    private static final String TAG = PickAddressActivity.class.getSimpleName();

    @Bind(R.id.tv_selected_city)
    TextView tvSelectedCity;
    @Bind(R.id.rv_cities)
    RecyclerView rvCities;

    /**
     * Regions picked so far, in selection order. This list is the result handed back to the
     * caller.
     */
    private ArrayList<ProvinceAddress> provinceAddresses;
    /**
     * The most recent pick. The response handlers read its name for the header label.
     */
    ProvinceAddress selectedAddress;
    CityListAdapter adapter;
    private String userId;

    // 0: choosing a province, 1: choosing a city, 2: choosing a district
    int step = 0;

    private Observable<GetProvinces> provincesObservable;
    private Observable<GetCityByProvince> cityObservable;
    private Observable<GetDistrictByCity> districtObservable;

    /**
     * Shows the progress dialog and requests the province's cities. The reply arrives on the
     * member.getCityByProvince topic and is handled by CitiesAction.
     */
    private void loadCities(String provinceId) {
        progressDialog.show();
        ApiManager.getCityByProvince(this, userId, provinceId);
    }

    private void loadDistricts(String cityId) {
        progressDialog.show();
        ApiManager.getDistrictByCity(this, userId, cityId);
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Returns the picked regions under KEY_RETURN_AREA on the launching intent, with RESULT_OK.
     * For example, a full pick returns [province, city, district], and a province whose city reply
     * is rejected returns just [province].
     */
    final void finishWithResult() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_RETURN_AREA", provinceAddresses);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showProvinces(GetProvinces getProvinces) {
        adapter = new CityListAdapter(this, getProvinces.getProvincesAddresses().getData());
        rvCities.setAdapter(adapter);
    }

    /**
     * Records the pick and tells the adapter to stop accepting taps until the next level's handler
     * re-enables it. At this point step still names the level of the tapped entry.
     */
    public void onAddressSelected(ProvinceAddress address) {
        selectedAddress = address;
        adapter.setClickable(false);
        provinceAddresses.add(address);
        switch (step) {
            case 0:
                // The header label is revealed on the first pick, and CitiesAction fills it in.
                tvSelectedCity.setVisibility(View.VISIBLE);
                loadCities(address.getRegionId());
                break;
            case 1:
                loadDistricts(address.getRegionId());
                break;
            // A district is the last level, so the chain is complete and goes back to the caller.
            case 2:
                finishWithResult();
                break;
        }
    }

    @Override
    protected void loadData() {
        // Relies on userId, which initViews sets.
        ApiManager.getProvinces(this, userId);
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.select_area), 0);
        userId = SharePreferenceUtil.getInstance().getUser().getId();
        provinceAddresses = new ArrayList<>();
        rvCities.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onPause() {
        // Each resume registers new observables. These calls release the ones from the last resume
        // before the screen goes to the background.
        RxBus.getInstance().unregister("member.getProvince", provincesObservable);
        RxBus.getInstance().unregister("member.getCityByProvince", cityObservable);
        RxBus.getInstance().unregister("member.getDistrictByCity", districtObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        provincesObservable = RxBus.getInstance().register("member.getProvince", GetProvinces.class);
        provincesObservable.subscribe(new ProvincesAction(this), errorAction);

        cityObservable = RxBus.getInstance().register("member.getCityByProvince", GetCityByProvince.class);
        cityObservable.subscribe(new CitiesAction(this), errorAction);

        districtObservable = RxBus.getInstance().register("member.getDistrictByCity", GetDistrictByCity.class);
        districtObservable.subscribe(new DistrictsAction(this), errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pick_address;
    }

    /**
     * Bus handler for the province list. It holds the activity so it can replace the list's
     * adapter.
     */
    static class ProvincesAction implements Action1< GetProvinces > {
        final PickAddressActivity activity;
        ProvincesAction(PickAddressActivity activity) { this.activity = activity; }
        public void onProvinces(GetProvinces getProvinces) {
            activity.showProvinces(getProvinces);
        }

        @Override
        public void call(GetProvinces provinces) {
            onProvinces(provinces);
        }
    }

    static class CitiesAction implements Action1< GetCityByProvince > {
        final PickAddressActivity activity;
        CitiesAction(PickAddressActivity activity) { this.activity = activity; }
        public void onCitiesLoaded(GetCityByProvince result) {
            // Taps are re-enabled on the current adapter before the reply is judged, whatever the
            // outcome.
            activity.adapter.setClickable(true);
            // On a valid reply the header shows the chosen province's name, the list switches to
            // its cities and step becomes 1. A null reply, or one checkEntity rejects, ends the
            // screen with only the province.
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

    static class DistrictsAction implements Action1< GetDistrictByCity > {
        final PickAddressActivity activity;
        DistrictsAction(PickAddressActivity activity) { this.activity = activity; }
        public void onDistrictsLoaded(GetDistrictByCity result) {
            activity.adapter.setClickable(true);
            // A valid reply moves the list to districts at step 2. Otherwise the screen finishes
            // with the province and city only.
            if (result != null && ApiManager.checkEntity(activity, result, result.getGetDistrictByCity(), false)) {
                // append puts the city's name after the province name already in the header, so
                // the label holds both names in pick order.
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
}
