/*
 * Gson reads the object under the dotted JSON key into claimsApply, and its data object into a
 * DataEntity that holds only the error code. A reader reaches the code through
 * getClaimsApply().getData().getError_code().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.claimsApply"; data.error_code is "1" when the claim is taken and "3" when
 * the order already has one.
 */
public class ClaimsApply extends BaseRespEntity {

    /**
     * A dotted key is not a legal Java name, so only SerializedName binds it; if this string
     * differs from the reply's key, the field stays null.
     */
    @SerializedName(value = "member.claimsApply")
    private ClaimsApplyEntity claimsApply;

    public ClaimsApplyEntity getClaimsApply() {
        return claimsApply;
    }

    public void setClaimsApply(ClaimsApplyEntity claimsApply) {
        this.claimsApply = claimsApply;
    }

    public static class ClaimsApplyEntity extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            /**
             * Kept as text, so compare it with equals against a string rather than as a number.
             */
            private String error_code;

            public String getError_code() {
                return error_code;
            }

            public void setError_code(String error_code) {
                this.error_code = error_code;
            }
        }
    }
}
