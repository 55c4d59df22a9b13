/*
 * Maps the province-list reply by reading the object under member.getProvince into
 * GetCityByProvince.ProvincesAddresses, so the province and city replies share one shape: a data
 * array of ProvinceAddress.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class GetProvinces extends BaseRespEntity {

    @SerializedName(value = "member.getProvince")
    private GetCityByProvince.ProvincesAddresses provincesAddresses;

    public GetCityByProvince.ProvincesAddresses getProvincesAddresses() {
        return provincesAddresses;
    }

    public void setProvincesAddresses(GetCityByProvince.ProvincesAddresses provincesAddresses) {
        this.provincesAddresses = provincesAddresses;
    }
}
