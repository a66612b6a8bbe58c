/*
 * Topic search response whose data wraps the list of community posts.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public class TopicModel {
    public Result data;

    public class Result{
        public List<CommunityHotBean> post_list;
    }
}
