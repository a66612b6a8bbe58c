/*
 * Response wrapper whose data holds a single boolean status.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 删除历史bean
 */

public class Result2Bean extends BaseBean implements Serializable {
    public Result data;

    public class Result {
        public boolean status;
    }
}
