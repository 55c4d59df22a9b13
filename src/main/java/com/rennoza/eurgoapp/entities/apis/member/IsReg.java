/*
 * Maps the registration-check reply: the object under member.isReg becomes isRegEntity, whose data
 * object carries a single integer, error_code, read through getIsRegEntity, getData and
 * getErrorCode.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

public class IsReg extends BaseRespEntity {

    /**
     * Gson fills this field directly by reflection.
     */
    @SerializedName(value = "member.isReg")
    private IsRegEntity isRegEntity;

    public IsRegEntity getIsRegEntity() {
        return isRegEntity;
    }

    public void setIsRegEntity(IsRegEntity isRegEntity) {
        this.isRegEntity = isRegEntity;
    }

    public static class IsRegEntity extends MainRespEntity{

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            /**
             * Gson matches the field name error_code, not the getter name, to the JSON key; it
             * stays 0 when the key is absent, so a sent 0 looks the same as a missing value.
             */
            private int error_code;

            public int getErrorCode() {
                return error_code;
            }

            public void setErrorCode(int error_code) {
                this.error_code = error_code;
            }
        }
    }
}
