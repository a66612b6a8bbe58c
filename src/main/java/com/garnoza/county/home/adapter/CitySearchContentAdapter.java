/*
 * Reuses SearchOriginCityAdapter unchanged for city search results, including its selection
 * listener; this class only forwards the list.
 */
package com.garnoza.county.home.adapter;

import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.search.adapter.SearchOriginCityAdapter;

import java.util.List;

/**
 * 城市搜索结果item：与搜索页的 SearchOriginCityAdapter 同一个列表，
 * SelectCityListener / setSelectCityListener 都由它提供
 */
public class CitySearchContentAdapter extends SearchOriginCityAdapter {

    public CitySearchContentAdapter(List<CitySearchBean> data) {
        super(data);
    }
}
