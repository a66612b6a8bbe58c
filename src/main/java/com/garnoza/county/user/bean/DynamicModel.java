/*
 * Response wrapper whose data object nests the post list under post_list.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class DynamicModel extends BaseBean {

    public Result data;

    public class Result{
        public List<CommunityHotBean> post_list;
    }
}
