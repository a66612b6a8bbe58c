/*
 * Callbacks for a reply list screen: loading results, error and hint inserts, progress, reply
 * count and like success. It declares several methods with the same signatures as
 * NewsDetailBaseView but does not extend it, so the two can be implemented independently.
 */
package com.garnoza.county.newsgraphic.listener;

import com.garnoza.county.newsgraphic.bean.Comment;

import java.util.List;

public interface ReplyListener  {

    void refreshAdapter();

    void loadMoreFail(boolean isRefresh);

    void loadMoreEnd(boolean isRefresh, List<Comment> data);

    void loadMoreComplete(boolean isRefresh, List<Comment> data);

    void insertError();

    /**回复提示*/
    void insertHint();

    /**
     * 显示进度
     */
    void showProgress();

    void hideProgress();

    /**
     * 设置回复数量
     * @param replayCount
     */
    void setReplyCount(long replayCount);

    /**
     * 点赞成功
     */
    void setZanSuccess();
}
