/*
 * Response carrying comment rows under two keys, lists and data, both typed as
 * CommunityDetListBean.
 */
package com.garnoza.county.community.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TopicCommentBean extends BaseBean implements Serializable {

    public List<CommunityDetListBean> lists;
    public List<CommunityDetListBean> data;
}
