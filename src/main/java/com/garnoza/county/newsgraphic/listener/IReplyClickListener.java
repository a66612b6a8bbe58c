/*
 * Receives like, reply and delete actions on a reply row. ReplyDetailAdapter calls zan and reply
 * but not delete.
 */
package com.garnoza.county.newsgraphic.listener;

import com.garnoza.county.newsgraphic.bean.Comment;

/**
 * 回复事件
 */

public interface IReplyClickListener {

    void zan(Comment reply, int position,int type);

    void reply(Comment reply, int position);

    void delete(Comment reply, int position);


}
