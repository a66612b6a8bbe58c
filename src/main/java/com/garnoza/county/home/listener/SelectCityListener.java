/*
 * Callbacks that receive city picker rows through two separate completion methods,
 * loadMoreComplete and loadMoreComplete2.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.home.bean.SelectCityBean;

import java.util.List;

public interface SelectCityListener {


    void loadMoreComplete(List<SelectCityBean> list);

    void loadMoreComplete2(List<SelectCityBean> list);
}
