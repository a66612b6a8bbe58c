/*
 * Describes one comment row under a post. Gson maps server keys such as comment_id, content,
 * to_comment_id and head_img onto differently named fields, and getItemType returns styleType so
 * one list can mix comment rows with other row kinds. Getters return fields as stored, so any key
 * absent from the response reads as null, and is_zan reads as 0.
 */
package com.garnoza.county.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityDetListBean implements MultiItemEntity, Serializable {
    @SerializedName("comment_id")
    private String com_id;  //评论id
    @SerializedName("content")
    private String comment;  //评论内容
    @SerializedName("to_comment_id")
    private String comment_target_id;  //被回复者id
    @SerializedName("username")
    private String name;  //评论者名字
    @SerializedName("head_img")
    private String head_pic;   //评论者头像
    /**
     * Has no SerializedName, so Gson fills it only from a key spelled exactly
     * comment_target_head_pic.
     */
    private String comment_target_head_pic;  //被回复者头像
    @SerializedName("to_comment_name")
    private String comment_target_name;  //被回复者名字
    @SerializedName("comment_time")
    private String time;  //创建时间
    /**
     * Kept as text rather than a number, so callers must parse it before doing arithmetic on it.
     */
    private String parise_nums;  //点赞量
    private String uid;  //用户id
    private int is_zan;  //是否点赞，1：已点赞，0：未点赞

    /**
     * Gson fills it only from a key named communityDetTop; otherwise it stays null until
     * setCommunityDetTop is called, letting one list element carry a detail object beside the
     * comment fields.
     */
    private CommunityDetBean communityDetTop;
    /**
     * The default of 0 means a row parsed from the response uses the adapter's type 0 layout until
     * setStyleType changes it.
     */
    private int styleType = 0;//列表条目类型

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public CommunityDetBean getCommunityDetTop() {
        return communityDetTop;
    }

    public void setCommunityDetTop(CommunityDetBean communityDetTop) {
        this.communityDetTop = communityDetTop;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getParise_nums() {
        return parise_nums;
    }

    public void setParise_nums(String parise_nums) {
        this.parise_nums = parise_nums;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComment_target_id() {
        return comment_target_id;
    }

    public void setComment_target_id(String comment_target_id) {
        this.comment_target_id = comment_target_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getComment_target_head_pic() {
        return comment_target_head_pic;
    }

    public void setComment_target_head_pic(String comment_target_head_pic) {
        this.comment_target_head_pic = comment_target_head_pic;
    }

    public String getComment_target_name() {
        return comment_target_name;
    }

    public void setComment_target_name(String comment_target_name) {
        this.comment_target_name = comment_target_name;
    }

    /**
     * Returns the raw int rather than a boolean: 1 for liked and 0 for not liked, per the field
     * note.
     */
    public int isIszan() {
        return is_zan;
    }

    /**
     * Writes is_zan directly, with no range check, so callers pass 1 or 0 to keep the meaning the
     * field records.
     */
    public void setIszan(int iszan) {
        is_zan = iszan;
    }

    @Override
    public int getItemType() {
        return styleType;
    }
}
