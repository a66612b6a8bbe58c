/*
 * Gson-bound comment or reply record that also serves as a list item for multi-item adapters
 * through getItemType. SerializedName maps server keys such as releaser, pushup and commentid onto
 * the fields, and unannotated fields use their own names as keys.
 */
package com.garnoza.county.newsgraphic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Comment implements MultiItemEntity, Serializable {


    @SerializedName("releaser")
    public String comment_uid;
    @SerializedName("username")
    public String comment_name;
    @SerializedName("userheader")
    public String comment_head;
    @SerializedName("comment")
    public String comment_content;
    @SerializedName("releasetime")
    public long comment_time;
    //点赞数
    @SerializedName("pushup")
    public long zan_count;
    //是否点赞1是喜欢
    public int is_zan;
    //评论id也是回复id
    @SerializedName("commentid")
    public String comment_id;
    //文章id
    @SerializedName("contentid")
    public String contentid;

    /**
     * 0 means unset and maps to 3. ReplyDetailAdapter registers layouts for 3 and 4.
     */
    public int itemType;

    public String source;
    /*评论的数量*/
    public String comment_count;
    /*关注状态*/
    public int follow_status;

    //数据类型
    public int type;


    //跳转字段
    public String url;

    //视频播放
    public long video_count;


    /**评论是否踩*/
    public int is_dislike;

    //被回复的头像
    public String comment_target_head_pic;

    //被回复的id
    public String comment_target_id;

    //被回复的名字
    public String comment_target_name;

    public List<ReplysBean> replys;

    //评论数
    public long replyCount;




    /**
     * Gson builds Comment through its no-argument constructor, so this stays true when the key is
     * absent.
     */
    public boolean deleteBtnEnabled = true;

    //item类型：type为1时是5，未设置itemType时是3
    @Override
    public int getItemType() {
        // type is checked before itemType. For example, type 1 with itemType 4 still gives 5.
        if (type == 1) {
            return 5;
        }
        return itemType == 0 ? 3 : itemType;
    }

    public class ReplysBean implements Serializable {
        public String reply_id;
        public String reply_content;
        public String user_name;
        public Sreply sreply;

    }

    public class Sreply implements Serializable {
        public String reply_content;
        public String user_name;
    }


}
