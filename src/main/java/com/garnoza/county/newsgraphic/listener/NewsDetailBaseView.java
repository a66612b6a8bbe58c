package com.garnoza.county.newsgraphic.listener;

import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;

import java.util.List;

/**
 * Common callbacks for news detail screens. isRefresh separates a reload from loading the next
 * page.
 */
public interface NewsDetailBaseView {

    /**
     * 刷新列表、发布评论
     * @param isRefresh
     * @param data
     */
    void loadMoreComplete(boolean isRefresh, List<Comment> data);

    /**
     * 加载更多完成
     * @param isRefresh
     * @param data
     */
    void loadMoreEnd(boolean isRefresh, List<Comment> data);

    /**
     * 加载更多失败
     * @param isRefresh
     */
    void loadMoreFail(boolean isRefresh);

    /**
     * 显示进度
     */
    void showProgress();

    /**
     * Paired with showProgress.
     */
    void hideProgress();

    /**
     * insertError adds an error row. insertHint adds a hint row to the list.
     */
    void insertError();
    void insertHint();

    /**
     * 刷新评论数
     * @param commentCount
     */
    void refreshCommentCount(long commentCount);



    /**
     * 刷新收藏信息
     * @param isCollect
     */
    void setIsCollect(boolean isCollect);

    /**
     * 关注成功
     */
    void followSuccess();

    /**
     * 取消关注成功
     */
    void delFollowSuccess();

    /**
     * Called after a collect request succeeds.
     */
    void setCollectSuccess();

    /**
     * allCommentCount is the total number of comments, passed separately from the detail.
     */
    void setNewsDetail(NewsDetailBean.NewsDetail newsDetail, int allCommentCount);

    /**
     * msg is shown when the news item does not exist.
     */
    void newsNoExistent(String msg);


}
