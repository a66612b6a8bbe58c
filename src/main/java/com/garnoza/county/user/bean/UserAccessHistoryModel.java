/*
 * Response wrapper grouping reading history; each Result has a time, a cumulative read count and
 * its AccessHistoryBean rows.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserAccessHistoryModel extends BaseBean implements Serializable {

    public List<Result> data;

    public class Result {
        /**
         * 当前日期
         */
        public long current_time;
        /**
         * 累计数量
         */
        public long read_num;
        public List<AccessHistoryBean> data;

    }
}
