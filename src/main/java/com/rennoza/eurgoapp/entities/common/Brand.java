package com.rennoza.eurgoapp.entities.common;

/**
 * One brand offered by the category filter; is_choose stays false unless the user picks it.
 */
public class Brand {

    private String brand_id;
    private String brand_name;
    private boolean is_choose;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public boolean getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }
}
