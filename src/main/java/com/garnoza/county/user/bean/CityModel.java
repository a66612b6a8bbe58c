/*
 * Region response wrapper whose top-level State entries carry label, value and parent fields plus
 * a nested child list.
 */
package com.garnoza.county.user.bean;

import com.google.gson.annotations.SerializedName;
import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CityModel extends BaseBean implements Serializable {

    public List<State> data;

    public class State implements Serializable {
        public String label;
        public String value;
        public int parentCode;
        public String pid;
        public String pname;
        /**
         * Gson fills this list from the JSON key _child, not from the field name.
         */
        @SerializedName("_child")
        public List<ProvinceBean> children;
    }

}
