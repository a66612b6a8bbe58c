/*
 * Response wrapper whose data holds a single integer count.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class MessageCountBean extends BaseBean implements Serializable {

    public Result data;

    public class Result {
        public int count;
    }
}
