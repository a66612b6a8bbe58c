/*
 * Response wrapper whose data holds the collected News items.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

/**
 * 我的服务-内容收藏bean
 *
 * */

public class CollectContentBean extends BaseBean {
    public List<News> data;
}
