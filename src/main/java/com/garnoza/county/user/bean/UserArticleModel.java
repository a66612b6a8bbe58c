/*
 * Response wrapper whose data lists News items returned for a user's articles or videos.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户文章（文章、视频返回）
 */

public class UserArticleModel extends BaseBean implements Serializable {

    public List<News> data;

}
