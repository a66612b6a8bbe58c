/*
 * Row model for a city picker built on a multi-type adapter, where itemType picks the row kind
 * among the TYPE_CITY_ constants. Each constructor fills a different subset of fields, and
 * whatever it leaves out stays null or false. The rest of the adapter must read only the fields
 * its row kind sets.
 */
package com.garnoza.county.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.DistrictBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCityBean implements MultiItemEntity, Serializable {

    public static final int TYPE_CITY_GPS = 1;
    public static final int TYPE_CITY_LATELY = 2;
    public static final int TYPE_CITY_NAME = 3;
    public static final int TYPE_CITY_HOT = 4;
    public static final int TYPE_CITY_IMG = 5;
    public static final int TYPE_CITY_RECOMMEND = 6;
    public static final int TYPE_CITY_HOT_NAME = 7;
    /**
     * Public and assignable directly, and it stays 0, matching no TYPE_CITY_ constant, after the
     * no-arg constructor.
     */
    public int itemType;
    public String column_name;
    public boolean isShow;
    public String column_id;
    public String province;
    public String city;
    public String column_icon;
    public String district_id;
    public ArrayList<DistrictBean> districtBeans;
    public boolean isSelect;
    public ArrayList<CityBean> children;

    public SelectCityBean() {

    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The only constructor that sets children; province, icon and districtBeans stay null.
     */
    public SelectCityBean(int type,String name,String id,ArrayList<CityBean> children) {
        this.itemType = type;
        this.column_id = id;
        this.column_name = name;
        this.children = children;
    }

    /**
     * Sets only the type, so name, id and every list field stay null.
     */
    public SelectCityBean(int type) {
        this.itemType = type;

    }

    public SelectCityBean(int type, String title) {
        this.column_name = title;
        this.itemType = type;
    }

    /**
     * Takes the province first, then the name, id and icon; city and district_id stay null.
     */
    public SelectCityBean(int type, String pro, String title, String titleCode, String icn, ArrayList<DistrictBean> districtBeans) {
        this.province = pro;
        this.column_name = title;
        this.column_id = titleCode;
        this.column_icon = icn;
        this.itemType = type;
        this.districtBeans = districtBeans;
    }

    /**
     * Sets only type, name and id; province, children and districtBeans stay null.
     */
    public SelectCityBean(int type, String title, String titleCode) {
        this.column_name = title;
        this.column_id = titleCode;
        this.itemType = type;
    }
}
