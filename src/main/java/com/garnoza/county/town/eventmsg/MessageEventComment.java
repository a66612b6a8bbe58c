/*
 * Message object carrying a list of comment entries. The list is stored and returned by reference,
 * so the sender and every receiver share one instance.
 */
package com.garnoza.county.town.eventmsg;

import com.garnoza.county.town.bean.CharacterCommentBean;

import java.util.List;

public class MessageEventComment {
    private List<CharacterCommentBean.ResBean.DataBean> list;

    public MessageEventComment(List<CharacterCommentBean.ResBean.DataBean> list) {
        this.list = list;
    }

    public List<CharacterCommentBean.ResBean.DataBean> getList() {
        return list;
    }

    public void setList(List<CharacterCommentBean.ResBean.DataBean> list) {
        this.list = list;
    }
}
