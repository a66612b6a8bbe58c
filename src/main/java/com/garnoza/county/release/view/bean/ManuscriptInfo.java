/*
 * A Serializable carrier for a manuscript between screens, so the whole object, including any
 * picture-group tree, can go into an Intent or Bundle. It has no logic beyond getters and setters.
 */
package com.garnoza.county.release.view.bean;

import java.io.Serializable;

/**
 * 稿件：编辑、预览到选择栏目提交之间传递。
 * type：1 文章，2 视频，3 图组（bigArrayItemBean）
 */
public class ManuscriptInfo implements Serializable {
    private String title;
    private String html;
    private String thumb;  //封面（本地路径）
    /**
     * Kept as a String, so checks must compare "1", "2" or "3" rather than ints.
     */
    private String type;
    private String videoPath;
    /**
     * Seconds stored as text, for example "75" for one minute fifteen seconds.
     */
    private String videoDurtion;  //视频时长（秒）
    /**
     * Used for type 3. It is serialized along with the manuscript, so every item in the group and
     * its text travels too.
     */
    private BigArrayItemBean bigArrayItemBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoDurtion(String videoDurtion) {
        this.videoDurtion = videoDurtion;
    }

    public BigArrayItemBean getBigArrayItemBean() {
        return bigArrayItemBean;
    }

    public void setBigArrayItemBean(BigArrayItemBean bigArrayItemBean) {
        this.bigArrayItemBean = bigArrayItemBean;
    }
}
