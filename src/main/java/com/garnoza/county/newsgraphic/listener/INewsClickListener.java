package com.garnoza.county.newsgraphic.listener;

import com.garnoza.county.newsgraphic.bean.Comment;

/**
 * Row actions for a comment list. position is the adapter position of the row.
 */
public interface INewsClickListener {
    /**
     * 点赞
     * @param comment 点赞实体
     * @param position 点赞位置
     */
    void zan(Comment comment, int position,int type);

    /**
     * 反对
     * @param comment
     * @param position
     */
    void dislike(Comment comment, int position,int viewType);

    /**
     * 评论或回复
     * @param comment 评论实体
     * @param position 评论位置
     */
    void reply(Comment comment, int position);

    /**
     * 删除
     * @param comment 删除的实体
     * @param position 删除位置
     */
    void delete(Comment comment, int position);

    /**
     * 跳转评论详情
     * @param comment
     * @param position
     */
    void jumpCommentDetail(Comment comment,int position);
}
