/*
 * Holds a public list of Result entries, each with four string fields.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerTypeBean extends BaseBean {

    public List<Result> data;

    /**
     * Result is an inner class, not a static one, so each instance needs an enclosing
     * ServerTypeBean.
     */
    public  class Result {
        public String label;
        public String sec_class_id;
        public String title;
        public String label_name;
    }
}
