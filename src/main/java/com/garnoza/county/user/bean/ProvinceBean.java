/*
 * Holds one province read from JSON, the root of the area tree; its children list feeds the city
 * wheel in CityPickerView.
 */
package com.garnoza.county.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省：地区列表的第一级，_child 为其下的市
 */
public class ProvinceBean implements Serializable {

    private String area_id;
    private String name;
    /**
     * Gson fills this from _child; a province without that key keeps null, which
     * CityPickerView.updateCities turns into an empty city wheel.
     */
    @SerializedName("_child")
    private ArrayList<CityBean> children;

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

    public ArrayList<CityBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CityBean> children) {
        this.children = children;
    }

    /**
     * The wheel shows an item by its text, which is the name.
     */
    @Override
    public String toString() {
        // CityPickerView.indexOf compares the default province name against this text, so two
        // provinces with the same name resolve to the first one.
        return name;
    }
}
