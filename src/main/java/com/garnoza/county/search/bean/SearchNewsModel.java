/*
 * Response for news search; its data wraps the list of matching News items.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class SearchNewsModel extends BaseBean{

    public Result data;

    public class Result{
        public List<News> list;
    }
}
