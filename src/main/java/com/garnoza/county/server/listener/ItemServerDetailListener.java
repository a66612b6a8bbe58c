/*
 * Same three signatures as ServerCommentListener: a comment list with a refresh flag, plus insert
 * success and insert error.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerCommentBean;

import java.util.List;

public interface ItemServerDetailListener {
    void setConnunityComment(List<ServerCommentBean> list, boolean isRefresh);
    void insertCommentSuccess();
    void insertCommentError(String msg);

}
