/*
 * Maps one attribute group, with its id, name and list of GoodsAttr entries each holding an sv_id
 * and sv_name, from snake_case JSON keys onto camelCase fields via @SerializedName.
 */
package com.rennoza.eurgoapp.entities.goods;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAttrGroup {

    /**
     * Gson binds through fields, not the getSAttr-style accessors, so the annotation alone fixes
     * the JSON key and renaming the field is harmless while it stays.
     */
    @SerializedName(value = "s_attr")
    private List<GoodsAttr> sAttr;
    @SerializedName(value = "s_id")
    private String sId;
    @SerializedName(value = "s_name")
    private String sName;

    public List<GoodsAttr> getSAttr() {
        return sAttr;
    }

    public String getSId() {
        return sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSAttr(List<GoodsAttr> sAttr) {
        this.sAttr = sAttr;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public static class GoodsAttr {

        @SerializedName(value = "sv_id")
        private String svId;
        @SerializedName(value = "sv_name")
        private String svName;

        public String getSvId() {
            return svId;
        }

        public String getSvName() {
            return svName;
        }

        public void setSvId(String svId) {
            this.svId = svId;
        }

        public void setSvName(String svName) {
            this.svName = svName;
        }
    }
}
