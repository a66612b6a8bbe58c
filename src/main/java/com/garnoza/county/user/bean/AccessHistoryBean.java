/*
 * Holds one reading-history row, either a date section or an article, and maps it to a view type
 * for a multi-type list. A nonzero itemType wins; otherwise the type comes from content_label and
 * then content_style.
 */
package com.garnoza.county.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.io.Serializable;
import java.util.List;

public class AccessHistoryBean implements Serializable, MultiItemEntity {

    /**
     * 类型
     */
    public int itemType;
    /**
     * 日期（日期，设置段落使用）
     */
    public String logid;
    /**
     * 新闻id
     */
    public String content_id;
    /**
     * 新闻标题
     */
    public String content_title;
    /**
     * 新闻样式
     */
    public int content_style;
    /**
     * 新闻标签
     */
    public int content_label;
    /**
     * 图片
     */
    public List<String> content_thumb;
    /**
     * 图集
     */
    public List<PictureBean> zutu;
    /**
     * 图集数量
     */
    public int zutu_num;
    /**
     * 阅读数
     */
    public long pv;
    /**
     * 阅读时间
     */
    public long logtime;
    /**
     * 视频播放数量
     */
    public long video_count;
    /**
     * 发布时间
     */
    public long pubtime;
    /**
     * 视频url
     */
    public String video_url;
    /**
     * 段落为true，文章为false
     */
    public boolean isCheck;
    /**
     * 视频时长
     */
    public String video_long;

    /**
     * Sets only the type and the two counters; with a nonzero itemType, getItemType returns it
     * unchanged and skips the label and style mapping.
     */
    public AccessHistoryBean(int itemType, long read_num, long read_time) {
        this.itemType = itemType;
        this.pv = read_num;
        this.logtime = read_time;
    }

    @Override
    public int getItemType() {
        // The default of 1 survives only when itemType is 0, the label is neither 2 nor 3, and the
        // style is outside 0 to 3.
        int type = 1;
        if (itemType != 0) {
            type = itemType;
        } else {
            // Label wins over style. For example, with itemType 0, label 2 gives 4 and label 3
            // gives 6; otherwise style 1 or 2 gives 2 and style 3 gives 5.
            if (content_label == 2) {
                type = 4;
            } else if (content_label == 3) {
                type = 6;
            } else {
                switch (content_style) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 5;
                        break;
                }
            }
        }
        return type;
    }
}
