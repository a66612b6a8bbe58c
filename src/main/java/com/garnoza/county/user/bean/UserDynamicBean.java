/*
 * One activity entry of another user, mapped to view type 1 or 2 for UserDynamicAdapter.
 */
package com.garnoza.county.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * 其他用户 个人中心 动态model
 */

public class UserDynamicBean implements Serializable, MultiItemEntity {

    public int type;
    public String comment_id;
    public String nickname;
    public String head_pic;
    public String content_id;
    public String content_title;
    public int content_label;
    public List<String> content_thumb;
    public List<PictureBean> zutu;
    public String comment_content;
    /**
     * Seconds; UserDynamicAdapter multiplies it by 1000 before building a Date.
     */
    public long add_time;
    /**
     * Gson fills zan_count from the JSON key like_num.
     */
    @SerializedName("like_num")
    public long zan_count;
    public long comment_num;
    public String video_url;
    public long pubtime;

    /**
     * Only content_label 2 yields type 2; every other label, including 3, yields 1.
     */
    @Override
    public int getItemType() {
        // 1: 文字类动态，2: 视频类动态
        return content_label != 2 ? 1 : 2;
    }
}
