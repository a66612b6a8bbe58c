/*
 * Response wrapper holding a list of MsgNoticeBean entries in data.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class MessageModel extends BaseBean {
    public List<MsgNoticeBean> data;
}
