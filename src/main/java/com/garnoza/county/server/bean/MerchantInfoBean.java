/*
 * Wraps a nested Result in data that holds two strings and two long counters, with no logic.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

/**
 * 商家信息详情
 */
public class MerchantInfoBean extends BaseBean {
    public Result data;

    public class Result {
        public String busin_name;
        public String busin_logothumb;
        public long busin_day_vinumber;
        public long busin_day_comnumber;
    }
}
