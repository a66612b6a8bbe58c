/*
 * Represents one entry of the community feed, carrying post, author and circle fields together.
 * styleType chooses which of four row layouts the multi-item adapter shows: the four constants
 * hold the layout ids, and getItemType translates styleType into them.
 */
package com.garnoza.county.community.bean;

import com.garnoza.county.base.BaseBeanModel;

import java.util.List;

public class CommunityHotBean extends BaseBeanModel<List<Community>> {

    public static final int CommunityHotStyle_0 = 0;
    public static final int CommunityHotStyle_1 = 1;
    public static final int CommunityListStyle_2 = 2;
    public static final int CommunityHotStyle_3 = 3;
    public String bbs_id;
    public String uid;
    public String head_img;
    public String username;
    public String content;
    public List<String> img_url;
    public String topic_title;
    /**
     * Counters arrive in mixed types: zan_sum and send_sum are long, while read_sum is text.
     */
    public long zan_sum;
    public String read_sum;
    public long send_sum;
    public long create_time;
    public int comment_sum;
    public String nickname;
    public String total_post;
    public String fans_sum;
    public String type;
    public String video_url;
    public String thumb;
    public String address;
    public int is_zan;
    public String is_follow;
    public String bbs_sum;
    public List<TopicBean> topic_id;
    public int follow_status;
    /**
     * 0 正常帖子
     * 1 热门圈子
     * 2 话题信息列表
     * 3 话题文章列表
     */
    public int styleType = 0;

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public int getItemType() {
        // Maps styleType values 0 to 3 onto the matching constant. Any other value, such as 5 or
        // -1, leaves type at 0, so the row falls back to the normal post layout.
        int type = 0;
        switch (styleType) {
            case 0:
                type = CommunityHotStyle_0;
                break;
            case 1:
                type = CommunityHotStyle_1;
                break;
            case 2:
                type = CommunityListStyle_2;
                break;
            case 3:
                type = CommunityHotStyle_3;
                break;
        }
        return type;
    }
}
