/*
 * Serializable holder for a post's detail header. It carries the poster's avatar, name and time,
 * the circle, the text, the users who liked it and the post's images. It only has getters, and it
 * can travel in a Bundle or Intent as a Serializable.
 */
package com.garnoza.county.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情头部：发帖人、时间、圈子、内容、点赞列表和图片
 */
public class CommunityDetBean implements Serializable {
    private String head_pic;  //发帖人头像
    private String name;  //发帖人名字
    private String time;  //发帖时间
    private String circle_name;  //所属圈子
    private String content;  //帖子内容
    /**
     * Each liker is a CommunityHotBean.
     */
    private List<CommunityHotBean> zan_list;  //点赞的人
    /**
     * Each image is a CommunityListItem, whose url gives the picture.
     */
    private List<CommunityListItem> thumb;  //帖子图片

    public String getHead_pic() {
        return head_pic;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getContent() {
        return content;
    }

    public List<CommunityHotBean> getZan_list() {
        return zan_list;
    }

    public List<CommunityListItem> getThumb() {
        return thumb;
    }
}
