/*
 * A Serializable bean that can go into an Intent as a whole. One class serves both the publish
 * payload and the grid cells, so a cell's fields are read differently depending on style_type.
 */
package com.garnoza.county.release.view.bean;

import java.io.Serializable;

/**
 * 发布时传递的内容，也是发布页图片网格的一格。
 * type：1 文章，2 视频稿件，4 图文动态，5 视频动态；
 * style_type：image_type 图片，video 视频，ADD 添加按钮
 */
public class PublicBean implements Serializable {
    /**
     * Both type and style_type are Strings, so checks compare text such as "4" or "ADD".
     */
    private String type;
    private String topic;
    private String url;  //图片地址（视频格为封面）
    private String thumb;  //视频封面（本地路径）
    private String videoPath;  //视频文件（本地路径）
    private String videoDurtion;  //视频时长（秒）
    private String style_type;
    private String bs_dms_se_conid;  //服务动态所属的服务id

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes to url, the field that getUrl returns; there is no setUrl.
     */
    public void setImgUrl(String imgUrl) {
        this.url = imgUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoDurtion() {
        return videoDurtion;
    }

    public void setVideoDurtion(String videoDurtion) {
        this.videoDurtion = videoDurtion;
    }

    public String getStyle_type() {
        return style_type;
    }

    public void setStyle_type(String style_type) {
        this.style_type = style_type;
    }

    public String getBs_dms_se_conid() {
        return bs_dms_se_conid;
    }

    public void setBs_dms_se_conid(String bs_dms_se_conid) {
        this.bs_dms_se_conid = bs_dms_se_conid;
    }
}
