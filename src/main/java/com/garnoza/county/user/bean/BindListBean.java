/*
 * Response wrapper listing bound third-party accounts, each with an account, a third-party uid and
 * a numeric type.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取绑定列表bean
 */

public class BindListBean extends BaseBean implements Serializable {
    public List<Result> data;

    public class Result {
        public String account;
        public String third_uid;
        public int type;
    }
}
