/*
 * Gson-bound response carrying one content item's detail under res, including text, author,
 * counters, video and a photo list. SerializedName maps server keys such as contentid, creater,
 * pushup and photos onto the fields, and the other fields keep their own names as keys.
 */
package com.garnoza.county.newsgraphic.bean;

import com.google.gson.annotations.SerializedName;
import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻图集详情
 */

public class NewsDetailBean extends BaseBean implements Serializable {

    public NewsDetail res;

    /**
     * Static, so it can be created and referenced as NewsDetailBean.NewsDetail without an outer
     * instance, which GraphicDetailBean relies on.
     */
    public static class NewsDetail implements Serializable {


        @SerializedName("contentid")
        public String news_id;
        public String thumb;
        public String sources;

        public String categoryid;
        public String content;

        public String create_head;
        /**
         * creater fills the id, while creaters, a different key, fills the name.
         */
        @SerializedName("creater")
        public String create_id;
        @SerializedName("creaters")
        public String create_name;
        public String url;

        //创建时间
        @SerializedName("releasetime")
        public long content_time;

        /**
         * type is a String here, unlike the int type in Comment. sources and source are separate
         * keys.
         */
        public String type;
        public String source;
        //是否为空也是判断数据是否为空的
        public boolean status =true;
        //字段信息
        public String msg;
        //评论数
        public long comment_count;
        //点赞数
        @SerializedName("pushup")
        public long zan_count;
        //踩
        @SerializedName("pushdown")
        public long dislike_count;
        //是否点赞
        public int is_zan;
        //踩
        public int is_dislike;
        //收藏
        public int is_collect;
        //简介
        @SerializedName("synopsis")
        public String descrip;

        /*本文关注的标题*/
        @SerializedName("title")
        public String content_title;
        //关注状态
        @SerializedName("is_follow")
        public int follow_status;

        //视频地址
        @SerializedName("video")
        public String video_url;
        //视频播放
        @SerializedName("play_num")
        public long video_count;

        //组图
        @SerializedName("photos")
        public List<PictureBean> zutu;


    }


}
