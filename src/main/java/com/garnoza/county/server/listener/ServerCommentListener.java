/*
 * Its signatures match ItemServerDetailListener's exactly, so one class can implement both with a
 * single set of methods.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerCommentBean;

import java.util.List;

public interface ServerCommentListener {
    void setConnunityComment(List<ServerCommentBean> list, boolean isRefresh);
    void insertCommentSuccess();
    void insertCommentError(String msg);

}
