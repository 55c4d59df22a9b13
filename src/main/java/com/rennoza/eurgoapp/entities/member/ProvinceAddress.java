/*
 * Carries one region entry bound from JSON by Gson, with every field held as a String under the
 * snake_case key named in its annotation. Being Serializable lets an instance travel inside Intent
 * extras or a Bundle. No serialVersionUID is declared, so adding or removing fields changes the
 * computed one, and older serialized copies will then not read back.
 */
package com.rennoza.eurgoapp.entities.member;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProvinceAddress implements Serializable {

    @SerializedName("agency_id")
    private String agencyId;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("region_id")
    private String regionId;
    @SerializedName("region_name")
    private String regionName;
    @SerializedName("region_pinyin")
    private String regionPinyin;
    /**
     * "region_type" stays as text, and the class defines no constants for its values.
     */
    @SerializedName("region_type")
    private String regionType;
    
    public String getAgencyId() {
        return agencyId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionPinyin() {
        return regionPinyin;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionPinyin(String regionPinyin) {
        this.regionPinyin = regionPinyin;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }
    
}
