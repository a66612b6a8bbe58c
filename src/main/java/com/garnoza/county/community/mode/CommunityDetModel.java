/*
 * Contract for post detail requests: fetching a post, posting a comment, paging likes and
 * comments, and liking a post.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.community.bean.CommentBase;
import com.garnoza.county.community.bean.CommunityDetBaseBean;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.listener.CommunityDetListener;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;

public interface CommunityDetModel {
    void setCommunityDetData(String tid, ResListener<CommunityDetBaseBean> listener);
    /**
     * Unlike the other methods, the result of posting a comment arrives through a
     * CommunityDetListener rather than a ResListener.
     */
    void setCommunityPushComments(String tzid, String to_comment_id, String comment, CommunityDetListener listener);
    void setCommunityDetLikeList(String tzid, int page, ResListener<CommunityDetLikeBean> listener);
    void setCommunityCommentsData(String tzid, int page, ResListener<CommentBase> listener);
    void communityZan(String apiToken, String uid, String bbs_id, ResListener<BaseBean> listener);

}
