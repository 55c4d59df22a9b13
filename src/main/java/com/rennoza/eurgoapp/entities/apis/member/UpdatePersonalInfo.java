/*
 * Gson reads the object under "member.updatePersonalInfo" into an UpdatePersonalInfoEntity, and
 * its data object into a User. Callers reach the member through getUpdatePersonalInfo().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.User;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.updatePersonalInfo"; data is the member as now stored.
 */
public class UpdatePersonalInfo extends BaseRespEntity {

    @SerializedName(value = "member.updatePersonalInfo")
    private UpdatePersonalInfoEntity updatePersonalInfo;

    public UpdatePersonalInfoEntity getUpdatePersonalInfo() {
        return updatePersonalInfo;
    }

    public void setUpdatePersonalInfo(UpdatePersonalInfoEntity updatePersonalInfo) {
        this.updatePersonalInfo = updatePersonalInfo;
    }

    public static class UpdatePersonalInfoEntity extends MainRespEntity {

        /**
         * Null if the reply carries no data object, because Gson leaves missing fields unset.
         */
        private User data;

        public User getData() {
            return data;
        }

        public void setData(User data) {
            this.data = data;
        }
    }
}
