/*
 * Callbacks a detail screen receives: progress show and hide, collect state and success, comment
 * count refresh, insert hint or error, and loaded comments.
 */
package com.garnoza.county.town.listener;

import com.garnoza.county.town.bean.CharacterCommentBean;

import java.util.List;

public interface CharateristicDetailsListener {

    void showProgress();

    void hideProgress();

    void setIsCollect(boolean isCollect);

    void refreshCommentCount(long commentCount);

    void insertHint();

    void setCollectSuccess();

    void insertError();

    void loadCommend(List<CharacterCommentBean.ResBean.DataBean> data);

}
