/*
 * Holds one city read from JSON: its id, name, background image URL and the list of districts
 * under it. CityPickerView reads children to fill its district wheel.
 */
package com.garnoza.county.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市：地区列表的第二级，_child 为其下的区县
 */
public class CityBean implements Serializable {

    private String area_id;
    private String name;
    /**
     * 城市背景图
     */
    public String back_img_url;
    /**
     * Without this annotation Gson would look for a key named after the field; when the JSON has
     * no _child key, children stays null.
     */
    @SerializedName("_child")
    private ArrayList<DistrictBean> children;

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

    public ArrayList<DistrictBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<DistrictBean> children) {
        this.children = children;
    }

    /**
     * The wheel shows an item by its text, which is the name.
     */
    @Override
    public String toString() {
        // CityPickerView.indexOf also compares default names against this text; a null name
        // returns null here, which never equals a search name.
        return name;
    }
}
