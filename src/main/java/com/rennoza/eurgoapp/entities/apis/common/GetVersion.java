/*
 * Holds the result of the app-version call. Gson puts the object found under the key
 * index.getAppVersion into netData, and that object's data into six string fields named after the
 * JSON keys. Callers walk getNetData, getData, then a field getter, and must check for null at
 * each level because a missing key leaves that reference unset. The classes only store and return
 * values; no version parsing or comparison happens here.
 */
package com.rennoza.eurgoapp.entities.apis.common;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

public class GetVersion extends BaseRespEntity {

    /**
     * The key is taken whole as one property name, so the server must send it with the dot inside
     * the name and not as nested objects.
     */
    @SerializedName(value = "index.getAppVersion")
    private VersionData netData;

    public VersionData getNetData() {
        return netData;
    }

    public void setNetData(VersionData netData) {
        this.netData = netData;
    }

    public static class VersionData extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        /**
         * Field names keep their underscores because Gson matches them to the JSON keys letter for
         * letter; renaming a field without adding SerializedName stops it from being filled.
         */
        public static class DataEntity {

            private String add_time;
            private String id;
            private String version_address;
            private String version_code;
            private String version_describe;
            private String version_type;

            public String getAdd_time() {
                return add_time;
            }

            public String getId() {
                return id;
            }

            public String getVersion_address() {
                return version_address;
            }

            public String getVersion_code() {
                return version_code;
            }

            public String getVersion_describe() {
                return version_describe;
            }

            public String getVersion_type() {
                return version_type;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVersion_address(String version_address) {
                this.version_address = version_address;
            }

            public void setVersion_code(String version_code) {
                this.version_code = version_code;
            }

            public void setVersion_describe(String version_describe) {
                this.version_describe = version_describe;
            }

            public void setVersion_type(String version_type) {
                this.version_type = version_type;
            }
        }
    }
}
