/*
 * Describes one channel row for a multi-type list adapter, where getItemType picks the row layout.
 * Gson fills the id and name from the categoryid and name keys. Serializable lets whole instances
 * go through Java serialization. A channel can also hold a list of CityBean children.
 */
package com.garnoza.county.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.garnoza.county.user.bean.CityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class Channel implements MultiItemEntity, Serializable {

    public static final String CHANNEL_RECOMMEND = "1232";
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;
    public static final int TYPE_CITY_CHANNEL = 5;
    public static final int TYPE_CITY_LIST_CHANNEL = 6;
    public static final int TYPE_CITY_ITEM_LIST_CHANNEL = 7;
    /**
     * Gson maps this field from the JSON key categoryid, so the field can be renamed but the
     * annotation must keep the server key.
     */
    @SerializedName("categoryid")
    public String column_id;
    @SerializedName("name")
    public String column_name;
    public int column_sign;
    public boolean isOpen = false;
    public String IsAdd;

    /**
     * Stays 0 after the no-arg constructor unless setItemType is called, and 0 matches none of the
     * TYPE_ constants.
     */
    private int itemType;
    private ArrayList<CityBean> children;

    public ArrayList<CityBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CityBean> children) {
        this.children = children;
    }

    public Channel() {
    }

    public Channel(int type, String title, String titleCode, String isAdd) {
        this.column_name = title;
        this.column_id = titleCode;
        this.itemType = type;
        this.IsAdd = isAdd;
    }

    /**
     * Shorthand that always tags the channel TYPE_MY_CHANNEL, which is 3.
     */
    public Channel(String title, String titleCode, String isAdd) {
        this(TYPE_MY_CHANNEL, title, titleCode, isAdd);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
