/*
 * Response whose res block holds two News lists, data and zhiding, parsed by Gson.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class NewsModel extends BaseBean {


    public Result res;

    public class Result {
        public List<News> data;
        public List<News> zhiding;
    }
}
