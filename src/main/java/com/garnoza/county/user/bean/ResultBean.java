/*
 * Same shape as Result2Bean, except that the status object is read from the res field instead of
 * data.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 删除历史bean
 */

public class ResultBean extends BaseBean implements Serializable {
    public Result res;

    public class Result {
        public boolean status;
    }
}
