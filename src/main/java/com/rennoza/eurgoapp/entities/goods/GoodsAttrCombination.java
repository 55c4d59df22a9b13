/*
 * Binds one combination record: two id strings, sid and cid, plus a spec list of strings, all read
 * by field name and null when their keys are absent.
 */
package com.rennoza.eurgoapp.entities.goods;

import java.util.List;

public class GoodsAttrCombination {
    private String sid;
    private String cid;
    private List<String> spec;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSpec(List<String> spec) {
        this.spec = spec;
    }

    public String getSid() {
        return sid;
    }

    public String getCid() {
        return cid;
    }

    public List<String> getSpec() {
        return spec;
    }
}
