/*
 * Response wrapper holding a single MsgNoticeBean in data.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

public class MsgDetailModel extends BaseBean {
    public MsgNoticeBean data;
}
