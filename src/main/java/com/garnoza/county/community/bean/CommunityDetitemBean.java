/*
 * Carries one post's detail as parsed from the response: author, text, images or video, topic
 * tags, counters and its comment list in pinglun, each comment being a CommunityDetListBean row.
 */
package com.garnoza.county.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CommunityDetitemBean implements MultiItemEntity, Serializable {
    public String bbs_id;
    public long uid;
    public int is_comment;
    public String username;
    public String head_img;
    public String follow_status;
    public List<TopicBean> topic_id;
    public List<String> img_url;
    public String video_url;
    public String content;
    public int read_sum;
    public int is_zan;
    public long create_time;
    private CommunityDetBean detail;
    private List<CommunityDetListBean> pinglun;
    public int likeNum;

    public CommunityDetBean getDetail() {
        return detail;
    }

    public void setDetail(CommunityDetBean detail) {
        this.detail = detail;
    }

    public List<CommunityDetListBean> getPinglun() {
        return pinglun;
    }

    public void setPinglun(List<CommunityDetListBean> pinglun) {
        this.pinglun = pinglun;
    }

    @Override
    public int getItemType() {
        // Fixed at 0, so a multi-item adapter treats every detail item as one row kind.
        return 0;
    }
}
