/*
 * Topic item with public topic_name and topic_id that, as a BaseBean, also carries a Community
 * payload in data.
 */
package com.garnoza.county.community.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 话题：帖子里的话题项（topic_name、topic_id），也是话题详情的返回（data）
 */
public class TopicBean extends BaseBean implements Serializable {
    public String topic_name;
    public String topic_id;
    public Community data;

    public String getTopic_name() {
        return topic_name;
    }
}
