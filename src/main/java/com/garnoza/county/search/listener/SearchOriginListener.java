/*
 * Receives the province recommendation list and then the city content list for the selected
 * province.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.home.bean.SelectCityBean;

import java.util.List;

public interface SearchOriginListener {

    void loadMoreComplete(List<SelectCityBean> data);
    void loadMoreComplete2(List<SelectCityBean> data);
}
