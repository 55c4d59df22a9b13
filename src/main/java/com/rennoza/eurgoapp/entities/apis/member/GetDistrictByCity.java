/*
 * Maps the district-by-city reply: the object under member.getDistrictByCity becomes
 * getDistrictByCity, whose data array becomes a list of ProvinceAddress entries, the same element
 * type that the city and province replies use.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.ProvinceAddress;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDistrictByCity extends BaseRespEntity {

    @SerializedName(value = "member.getDistrictByCity")
    private GetDistrictByCityEntity getDistrictByCity;

    public GetDistrictByCityEntity getGetDistrictByCity() {
        return getDistrictByCity;
    }

    public void setGetDistrictByCity(GetDistrictByCityEntity getDistrictByCity) {
        this.getDistrictByCity = getDistrictByCity;
    }

    public static class GetDistrictByCityEntity extends MainRespEntity {

        /**
         * This field is package-private and not private, but Gson still fills it from the data key
         * by reflection.
         */
        List<ProvinceAddress> data;

        public List<ProvinceAddress> getData() {
            return data;
        }

        public void setData(List<ProvinceAddress> data) {
            this.data = data;
        }
    }
}
