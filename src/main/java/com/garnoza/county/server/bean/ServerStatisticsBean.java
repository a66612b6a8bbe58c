/*
 * Adds a public data field to BaseBean, holding seven long counters; an unset counter reads as 0.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

public class ServerStatisticsBean extends BaseBean {
    public Result data;

    public static class Result {
        public long bs_cont_called_number;
        public long bs_cont_chat_number;
        public long bs_cont_coltion_number;
        public long bs_cont_comt_number;
        public long bs_cont_read_number;
        public long bs_cont_share_number;
        public long bs_cont_zan_number;
    }
}
