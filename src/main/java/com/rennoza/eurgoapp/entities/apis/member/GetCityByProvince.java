/*
 * Maps the city-by-province reply: Gson reads the object under member.getCityByProvince into
 * addresses and that object's data array into a list of ProvinceAddress entries.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.ProvinceAddress;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCityByProvince extends BaseRespEntity {

    @SerializedName(value = "member.getCityByProvince")
    private ProvincesAddresses addresses;

    public ProvincesAddresses getAddresses() {
        return addresses;
    }

    public void setAddresses(ProvincesAddresses addresses) {
        this.addresses = addresses;
    }

    /**
     * GetProvinces also parses its reply into this class, so a change to its fields alters both
     * responses.
     */
    public static class ProvincesAddresses extends MainRespEntity {

        private List<ProvinceAddress> data;

        public List<ProvinceAddress> getData() {
            return data;
        }

        public void setData(List<ProvinceAddress> data) {
            this.data = data;
        }
    }
}
