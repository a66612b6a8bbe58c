/*
 * Callbacks a post detail screen receives: the post itself, comment pages, follow state, the like
 * list and a like confirmation.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.bean.CommunityDetListBean;
import com.garnoza.county.community.bean.CommunityDetitemBean;

import java.util.List;

public interface CommunityDetListener {
    void setCommunityDetinfo(CommunityDetitemBean data);
    void setCommunityComment(int page, List<CommunityDetListBean> lists);
    /**
     * Receives a status string; ICommunityDetModel sends "200" or "404" here after a comment is
     * posted.
     */
    void setCommunityRefreshComment(String code);
    void setCommunityFollow(String isFollow);
    void setCommunityDetLikeList(CommunityDetLikeBean data);
    void zanSuccess();
}
