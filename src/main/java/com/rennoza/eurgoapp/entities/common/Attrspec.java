/*
 * Carries one attribute with its selectable values for JSON binding; since no field is annotated,
 * the snake_case field names serve directly as keys, and each ValueEntity records one value's id,
 * name and whether it is chosen.
 */
package com.rennoza.eurgoapp.entities.common;

import java.util.List;

/**
 * @description 属性
 */
public class Attrspec {

    private String attrspec_id;
    private String attrspec_name;
    /**
     * Null, not an empty list, when the key is absent from the JSON.
     */
    private List<ValueEntity> value;

    public String getAttrspec_id() {
        return attrspec_id;
    }

    public String getAttrspec_name() {
        return attrspec_name;
    }

    public List<ValueEntity> getValue() {
        return value;
    }

    public void setAttrspec_id(String attrspec_id) {
        this.attrspec_id = attrspec_id;
    }

    public void setAttrspec_name(String attrspec_name) {
        this.attrspec_name = attrspec_name;
    }

    public void setValue(List<ValueEntity> value) {
        this.value = value;
    }

    /**
     * Each entry is one selectable option of the enclosing attribute.
     */
    public static class ValueEntity {

        private String attrspec_value_name;
        private String attrspec_value_id;
        /**
         * A primitive, so a missing key leaves it false; its accessor is named getIs_choose rather
         * than an is-prefixed form.
         */
        private boolean is_choose;

        public String getAttrspec_value_id() {
            return attrspec_value_id;
        }

        public String getAttrspec_value_name() {
            return attrspec_value_name;
        }

        public boolean getIs_choose() {
            return is_choose;
        }

        public void setAttrspec_value_id(String attrspec_value_id) {
            this.attrspec_value_id = attrspec_value_id;
        }

        public void setAttrspec_value_name(String attrspec_value_name) {
            this.attrspec_value_name = attrspec_value_name;
        }

        public void setIs_choose(boolean is_choose) {
            this.is_choose = is_choose;
        }
    }
}
