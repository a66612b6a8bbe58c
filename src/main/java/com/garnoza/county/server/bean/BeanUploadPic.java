/*
 * Wraps a data field whose Result holds one list of strings, url, with no logic.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class BeanUploadPic  extends BaseBean {
    public Result data;

    public class Result {
        public List<String> url;
    }
}
