/*
 * Single callback that publishes text with a news id, comment id, type and list position.
 */
package com.garnoza.county.newsgraphic.listener;

public interface ICommentInputListener {
    void publish(String content,String newsId,String commentId,int type,int position);
}
