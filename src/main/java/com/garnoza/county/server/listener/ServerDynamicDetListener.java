/*
 * Three comment callbacks shared with ServerCommentListener, plus a detail callback for one
 * ServerDynamicBean and a position-based zanSuccess.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicBean;

import java.util.List;

public interface ServerDynamicDetListener {
    void setCommunityDetinfo(ServerDynamicBean bean);

    void setConnunityComment(List<ServerCommentBean> list, boolean isRefresh);
    void insertCommentSuccess();
    void insertCommentError(String msg);
    void zanSuccess(int position);

}
