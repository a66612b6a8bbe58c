/*
 * Wraps a list of ServerCommentBean entries in data, with no other fields.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerDynamicDetModel extends BaseBean {
    public List<ServerCommentBean> data;
}
