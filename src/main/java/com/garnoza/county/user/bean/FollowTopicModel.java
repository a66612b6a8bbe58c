/*
 * Response wrapper listing followed topics, each with an id, a title, a follower count held as a
 * string, and picture URLs.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

/**
 * 我关注的话题model
 */

public class FollowTopicModel extends BaseBean {

    public List<Result> data;

    public class Result {
        public String topic_id;
        public String title;
        public String fans_sum;
        public List<String> pic_url;
    }
}
