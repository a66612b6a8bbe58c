/*
 * Holds one circle record for list and selection screens. Gson fills the fields, reading the
 * server keys topic_id and title into circle_id and name, and getItemType hands the public type
 * field to the multi-item adapter so each record picks its row layout. Counts and flags stay as
 * strings exactly as received. The six getters from circle_id through createtime turn a missing
 * value into an empty string, while the remaining String and list getters return null when the key
 * was absent. isSelect marks a chosen entry and is changed through setSelect.
 */
package com.garnoza.county.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Community implements MultiItemEntity, Serializable {

    /**
     * Candidate values for type: with type set to 2, getItemType returns 2 and the adapter uses
     * whatever layout is registered under 2.
     */
    public static final int TOPIC_TYPE_FOCUS = 1;
    public static final int TOPIC_TYPE_HOT = 2;
    @SerializedName("topic_id")
    private String circle_id;  //圈子id
    @SerializedName("title")
    private String name;  //圈子名称
    private String thumb;  //圈子缩略图
    private String descrip;  //圈子描述
    private String total_post;  //圈子帖子数
    private String createtime;  //创建时间
    private String bbs_sum;  //讨论
    private String intro;   //介绍
    private String fans_sum;  //参与人数
    private String read_sum;  //阅读数
    private String follow_sum;  //关注量
    private String is_follow;  //	是否关注，1：已关注，0：未关注
    private List<String> pic_url;  //图片地址
    private boolean isSelect;  //标记选中
    /**
     * Row type returned by getItemType; it stays 0 unless the parsed data or a caller sets it.
     */
    public int type;

    public String getBbs_sum() {
        return bbs_sum;
    }

    public void setBbs_sum(String bbs_sum) {
        this.bbs_sum = bbs_sum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFans_sum() {
        return fans_sum;
    }

    public void setFans_sum(String fans_sum) {
        this.fans_sum = fans_sum;
    }

    public String getRead_sum() {
        return read_sum;
    }

    public void setRead_sum(String read_sum) {
        this.read_sum = read_sum;
    }

    public String getFollow_sum() {
        return follow_sum;
    }

    public void setFollow_sum(String follow_sum) {
        this.follow_sum = follow_sum;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate or compare without a
     * null check; the next five getters apply the same guard.
     */
    public String getCircle_id() {
        return circle_id == null ? "" : circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescrip() {
        return descrip == null ? "" : descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getTotal_post() {
        return total_post == null ? "" : total_post;
    }

    public void setTotal_post(String total_post) {
        this.total_post = total_post;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "circle_id='" + circle_id + '\'' +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", descrip='" + descrip + '\'' +
                ", total_post='" + total_post + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }


    /**
     * Nothing else is consulted, so changing type after the row is bound only takes effect when
     * the adapter rebinds it.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
