/*
 * Holds three URL strings, api, h5 and pay, bound by field name with no annotations, each null
 * until set.
 */
package com.rennoza.eurgoapp.entities.apis.url;

public class ApiUrl {

    private String api;
    private String h5;
    private String pay;

    public void setApi(String api) {
        this.api = api;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getApi() {
        return api;
    }

    public String getH5() {
        return h5;
    }

    public String getPay() {
        return pay;
    }
}
