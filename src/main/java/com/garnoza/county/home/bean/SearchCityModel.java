/*
 * Response model holding city search results as a list of CitySearchBean.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class SearchCityModel extends BaseBean {

    public List<CitySearchBean> data;

}
