/*
 * Holds one feed content item, which Gson fills through SerializedName keys that differ from the
 * field names. It drives a multi-type list adapter through getItemType. An explicit itemType, set
 * by a constructor or setter, wins. Otherwise the row type comes from the genre string and whether
 * a thumbnail exists. Besides server data it carries view flags such as isSelect, isCheck and
 * isTitleLyout.
 */
package com.garnoza.county.home.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable, MultiItemEntity {

    @SerializedName("iscollect")
    public int is_collect;
    public String label;
    public int content_lable;//标签
    public int model_type;
    public String thumb;
    @SerializedName("genre")
    public String type;//内容类型
    public String content_type;//跳转时传入的内容类型
    public int order_status;//订单状态
    public boolean isSelect = false;//专题是否选中
    @SerializedName("user_head_picture")
    public String create_head;//内容创建者头像
    @SerializedName("creater")
    public String create_id;//内容创建者Id
    @SerializedName("creaters")
    public String create_name;//内容创建者名称
    @SerializedName("title")
    public String content_title;//标题
    @SerializedName("releasetime")
    public String content_time;//时间
    @SerializedName("synopsis")
    public String content_descrip;//内容描述
    @SerializedName("image")
    public List<String> content_thumb;//图片集合
    @SerializedName("pinglun")
    public long comment_count;//评论数
    @SerializedName("play_num")
    public long video_count;//播放量
    @SerializedName("duration")
    public String video_long;//视频时长
    public long pv;//浏览量
    public String content_recommend_id;//推荐Id
    @SerializedName("contentid")
    public String news_id;//内容id
    public int itemType;
    public long foundtime;
    @SerializedName("first_page_url")
    public String url;
    public String video_url;
    public long videoPlaySchedule;
    public int videoPlayStatus;
    @SerializedName("zan")
    public long zan_count;
    public boolean isCheck;
    public List<PictureBean> zutu;
    @SerializedName("photos_count")
    public int zutu_num;//图组数量
    private boolean isTitleLyout = false;
    public int reading_record;

    public News() {

    }

    public News(String type, String content_title, String img) {
        this.type = type;
        this.content_title = content_title;
        this.thumb = img;
    }

    /**
     * Builds a row with a fixed layout type and stores the timestamp as its decimal text, so 1234
     * becomes "1234" in content_time.
     */
    public News(int itemType, long time) {
        this.itemType = itemType;
        content_time = String.valueOf(time);
    }

    @Override
    public int getItemType() {
        int type;
        // Any non-zero itemType is returned unchanged and skips the genre-based choice below.
        if (itemType != 0) {
            type = itemType;
        } else if (TextUtils.isEmpty(this.type)) {
            // No genre: 1 when thumb is null or empty, otherwise 2. For example, type null and
            // thumb "a.jpg" gives 2.
            type = TextUtils.isEmpty(thumb) ? 1 : 2;
        } else {
            // The genre is non-empty here, so the string switch is reached only with a non-null
            // value. Video gives 4 and photos gives 5 whatever the thumbnail. Any other genre
            // falls back to the thumbnail test, so "article" with an empty thumb gives 1.
            switch (this.type) {
                case "video":
                    type = 4;
                    break;
                case "photos":
                    type = 5;
                    break;
                default:
                    type = TextUtils.isEmpty(thumb) ? 1 : 2;
                    break;
            }
        }
        return type;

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
}
