/*
 * Response whose data list is parsed into Reply entries, keyed by field names.
 */
package com.garnoza.county.newsgraphic.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ReplyBean extends BaseBean {
    public List<Reply> data;

}
