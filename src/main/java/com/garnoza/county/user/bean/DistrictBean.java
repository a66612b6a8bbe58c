/*
 * Holds one district, the bottom level of the area tree, with its id, name and a flag the caller
 * sets.
 */
package com.garnoza.county.user.bean;

import java.io.Serializable;

/**
 * 区县：地区列表的第三级
 */
public class DistrictBean implements Serializable {

    private String area_id;
    private String name;
    /**
     * 是否已添加为频道
     */
    public boolean isAdd;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The wheel shows an item by its text, which is the name.
     */
    @Override
    public String toString() {
        // CityPickerView.indexOf matches a default district name against this text.
        return name;
    }
}
