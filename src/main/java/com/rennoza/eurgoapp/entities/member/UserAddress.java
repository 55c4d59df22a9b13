/*
 * Gson fills one address from a JSON object. The region names and the two id-card images come from
 * snake_case keys mapped onto camelCase fields, and the remaining fields match by name. Every
 * field is a String and only getters exist, so once parsed an instance is never changed through
 * this class.
 */
package com.rennoza.eurgoapp.entities.member;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address of the member. province, city and district are region ids; top "1" marks
 * the default address. Serializable, since screens hand it on in intents.
 */
public class UserAddress implements Serializable {

    private String id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * Display text beside the province id, read from province_name; cityName and districtName do
     * the same for city and district.
     */
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("district_name")
    private String districtName;
    private String address;
    private String zipcode;
    /**
     * Text, not a boolean: test it with "1".equals(getTop()), which also works when the value is
     * null.
     */
    private String top;
    private String idcard;
    /**
     * The two id-card image values, read from idcard_image_p and idcard_image_b respectively.
     */
    @SerializedName("idcard_image_p")
    private String idcardImageP;
    @SerializedName("idcard_image_b")
    private String idcardImageB;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getTop() {
        return top;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardImageP() {
        return idcardImageP;
    }

    public String getIdcardImageB() {
        return idcardImageB;
    }
}
