/*
 * Response holding a list of suggestion results, each carrying only a title.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class SearchModel extends BaseBean {

    public List<Result> data;

    public class Result{
        public String title;
    }
}
