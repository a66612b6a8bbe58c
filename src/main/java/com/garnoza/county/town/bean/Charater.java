/*
 * Data model for one item of rural content, filled by Gson through the @SerializedName keys or
 * built by hand through its constructors. It implements MultiItemEntity so a multi-layout list
 * adapter can ask getItemType which row layout to use. It implements Serializable so it can pass
 * through Java serialization. Besides server fields it holds list UI state: selection flags, a
 * saved video position and a play status.
 */
package com.garnoza.county.town.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * 乡村-内容
 */

public class Charater implements Serializable,MultiItemEntity {

    private boolean isTitleLyout = false;
    public int itemType;//自定义布局类型 优先级>内容列表自带布局类型

    /**
     * 内容地址
     */
    @SerializedName("first_page_url")
    public String url;
    /**
     * 视频地址
     */
    public String video_url;

    /**
     * id
     */
    @SerializedName("contentid")
    public String news_id;

    /**
     * 内容id
     */
    public String content_recommend_id;

    /**
     * 内容类型
     */
    @SerializedName("genre")
    public String type;
    public String content_type;

    /**
     * 创建者类型
     */
    public int content_lable;

    /**
     * 标题
     */
    @SerializedName("title")
    public String content_title;

    /**
     * 视频标签
     */
    public String label;

    /**
     * 内容描述
     */
    @SerializedName("synopsis")
    public String content_descrip;


    /**
     * 创建者ID
     */
    @SerializedName("creater")
    public String create_id;
    /**
     * 用户头像
     */
    @SerializedName("user_head_picture")
    public String create_head;

    /**
     * 发布者
     */
    @SerializedName("creaters")
    public String create_name;


    /**
     * 发布时间
     */
    @SerializedName("releasetime")
    public String content_time;


    /**
     * 浏览量
     */
    public long pv;
    @SerializedName("play_num")
    public long video_count;//播放量

    /**
     * 评论单数
     */
    @SerializedName("pinglun")
    public long comment_count;

    /**
     * 是否收藏
     */
    @SerializedName("iscollect")
    public int is_collect;
    /**
     * 点赞数量
     */
    @SerializedName("zan")
    public long zan_count;


    public int order_status;
    /**
     * 单图| 多图
     */
    @SerializedName("image")
    public List<String> content_thumb;

    /**
     * 大图
     */
    public String thumb;


    /**
     * 是否播放、查看过
     */
    public int reading_record;


    /**
     * 组图数量
     */
    @SerializedName("photos_count")
    public int zutu_num;

    /**
     * 视频时长
     */
    @SerializedName("duration")
    public String video_long;

    /**
     * 视频——暂停——保存播放点
     */
    public long videoPlaySchedule;
    /**
     * 视频——播放状态
     */
    public int videoPlayStatus;


    /**
     * 组图
     */
    public List<PictureBean> zutu;

    /**
     * 内容创建时间
     */
    public long foundtime;

    public int model_type;

    /**
     * Builds a placeholder item with a fixed layout type. The long is stored as its decimal string
     * in content_time, the same field Gson fills from releasetime.
     */
    public Charater(int itemType, long shilian) {
        this.itemType = itemType;
        content_time = String.valueOf(shilian);
    }

    /**
     * Builds an item from type, title and big image. itemType stays 0, so getItemType derives the
     * layout from type and thumb.
     */
    public Charater(String type, String name, String img) {
        this.type = type;
        this.content_title = name;
        this.thumb = img;
    }

    public Charater() {
    }

    /**
     * Example, with itemType 0: type "photos" gives 5 and type "video" gives 4. Type "article"
     * with a non-empty thumb gives 2, and a null type with no thumb gives 1.
     */
    @Override
    public int getItemType() {
        if (itemType != 0) return itemType;
        // This local shadows the itemType field, so only the returned value changes and the field
        // stays 0.
        int itemType = 1;
        if (TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(thumb)) {
                itemType = 2;
            } else {
                itemType = 1;
            }
            return itemType;
        }
        // Reached only with a non-empty type, because a switch on a null String would throw. The
        // default branch repeats the empty-type rule, so unknown types and missing types end the
        // same way.
        switch (type) {
            default:
                if (!TextUtils.isEmpty(thumb)) {
                    itemType = 2;
                } else {
                    itemType = 1;
                }
                break;
            case "video":
                itemType = 4;
                break;
            case "photos":
                itemType = 5;
                break;
        }
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isTitleLyout() {
        return isTitleLyout;
    }

    public void setTitleLyout(boolean titleLyout) {
        isTitleLyout = titleLyout;
    }

    //选中状态
    public boolean isSelect;
    //长安选中
    public boolean isCheck;


}
