/*
 * Maps one response whose top-level JSON object holds the sort-and-filter payload under a single
 * dotted key. Gson fills filter, then its data object, then two lists of brand and attribute
 * entries. Callers read it through getFilter, getData, then getBrand or getAttrspec, and each step
 * returns null when the server omits that level. The toString chain nests all three levels, so one
 * logged string shows the whole tree.
 */
package com.rennoza.eurgoapp.entities.apis.common;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.common.Attrspec;
import com.rennoza.eurgoapp.entities.common.Brand;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSortChoose extends BaseRespEntity {

    /**
     * Gson matches this dotted key as one literal property name, not as a path. The field name
     * filter plays no part in parsing.
     */
    @SerializedName(value = "index.getFilter")
    private SortChooseData filter;

    public SortChooseData getFilter() {
        return filter;
    }

    public void setFilter(SortChooseData filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "GetSortChoose{" +
                "filter=" + filter +
                '}';
    }

    public static class SortChooseData extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "SortChooseData{" +
                    "data=" + data +
                    '}';
        }

        /**
         * Gson matches brand and attrspec to JSON keys of exactly the same spelling; a missing key
         * leaves that list null, while an empty JSON array gives an empty list.
         */
        public static class DataEntity {

            private List<Brand> brand;
            private List<Attrspec> attrspec;

            public List<Attrspec> getAttrspec() {
                return attrspec;
            }

            public List<Brand> getBrand() {
                return brand;
            }

            public void setAttrspec(List<Attrspec> attrspec) {
                this.attrspec = attrspec;
            }

            public void setBrand(List<Brand> brand) {
                this.brand = brand;
            }

            /**
             * A null list prints as null, and a present list prints each element through that
             * element's own toString.
             */
            @Override
            public String toString() {
                return "DataEntity{" +
                        "brand=" + brand +
                        ", attrspec=" + attrspec +
                        '}';
            }
        }
    }
}
