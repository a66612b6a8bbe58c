/*
 * Wraps a list of Result entries, each made of three String fields, in data. Both levels implement
 * Serializable, so the list placed in data must be serializable as well.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务分类列表
 */
public class ServerCategoryBean extends BaseBean implements Serializable {
    public List<Result> data;
    public class Result implements Serializable{
        public String sec_class_id;
        public String  sec_class_name;
        public String sec_class_thumb;
    }
}
