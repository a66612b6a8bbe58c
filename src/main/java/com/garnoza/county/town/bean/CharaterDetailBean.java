/*
 * Response model for one content detail. BaseBean is the parent and the item itself sits in res,
 * mapped by Gson with @SerializedName wherever server keys differ from field names.
 */
package com.garnoza.county.town.bean;

import com.google.gson.annotations.SerializedName;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

public class CharaterDetailBean extends BaseBean implements Serializable {

    public CharaterDetail res;

    /**
     * Here releasetime maps to a long, while Charater maps the same key to a String.
     */
    public static class CharaterDetail implements Serializable {

        /**
         * 内容标题
         */
        @SerializedName("title")
        public String content_title;
        /**
         * 内容介绍
         */
        @SerializedName("synopsis")
        public String descrip;

        /**
         * 内容时间
         */
        @SerializedName("releasetime")
        public long content_time;

        /**
         * 创建者
         */
        @SerializedName("creater")
        public String create_id;

        /**
         * 创建者
         */
        @SerializedName("creaters")
        public String create_name;

        /**
         * 视频
         */
        @SerializedName("video")
        public String video_url;
        @SerializedName("play_num")
        public long video_count;//播放量

        /**
         * 组图
         */
        @SerializedName("photos")
        public List<PictureBean> zutu;

        /**
         * 是否收藏过
         */
        public int is_collect;

        public String create_head;
        @SerializedName("contentid")
        public String charater_id;
        public String categoryid;
        public long comment_count;
        /**
         * pushup feeds zan_count, and pushdown further below feeds dislike_count.
         */
        @SerializedName("pushup")
        public long zan_count;
        public String content;
        public String type;

        /**
         * Starts as true and stays true when the JSON has no status key, because Gson runs this
         * field initializer through the class's default constructor.
         */
        public boolean status = true;
        public String source;
        public String thumb;
        public String url;
        public String sources;
        public String msg;
        public int is_zan;

        /**
         * 是否关注过
         */
        @SerializedName("is_follow")
        public int follow_status;
        /**
         * 点踩数量
         */
        @SerializedName("pushdown")
        public long dislike_count;

        /**
         * 是否点踩过
         */
        public int is_dislike;

    }
}
