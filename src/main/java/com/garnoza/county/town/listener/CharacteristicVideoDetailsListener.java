/*
 * Contract for a video detail screen. It loads details by id, shows and hides progress, collects,
 * loads paged comments, posts a comment, and shows or extends the comment list.
 */
package com.garnoza.county.town.listener;

import com.garnoza.county.town.bean.CharacterCommentBean;

import java.util.List;

public interface CharacteristicVideoDetailsListener {

    void loadArticleDetails(String id);

    void showProgress();

    void hideProgress();

    void collect(String id, int type);

    void loadComment(String id, int page);

    void releaseComment(String id, String comment_content);

    void setCommentAdapter(List<CharacterCommentBean.ResBean.DataBean> data);

    void loadMoreComment();


}
