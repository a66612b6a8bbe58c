/*
 * Reply record read with its field names as JSON keys, usable as a multi-item list entry.
 * getItemType and setItemType share the type field, so setting an item type overwrites the type
 * value.
 */
package com.garnoza.county.newsgraphic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 回复实体类
 */

public class Reply  implements MultiItemEntity, Serializable {


    //回复id
    public String reply_id;
    //评论id
    public String comment_id;
    //回复的用户id
    public String reply_uid;
    public String reply_name;
    //被回复用户头像
    public String reply_head;
    //回复内容

    public String reply_content;
    //回复时间
    public long add_time;
    //赞数
    public long zan_count;
    //是否赞过
    public int is_zan;

    public Sreply sreply;


    //删除是否可以
    public boolean deleteBtnEnabled = true;

    public int type;

    @Override
    public int getItemType() {
        // Example: type 0 gives 3, and type 4 gives 4.
        return type == 0 ? 3 : type;
    }

    public void setItemType(int itemType) {
        this.type = itemType;
    }
    /**回复回复的时候*/
    public class Sreply implements Serializable {
        public String user_name;
        public String reply_content;
    }
}
