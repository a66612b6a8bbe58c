/*
 * News list response extending BaseBean, with a res list of News items filled by Gson.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewsContentBean extends BaseBean implements Serializable {

    public List<News> res;

}
