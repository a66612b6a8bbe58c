/*
 * Receives two lists of ItemResultsBean results produced by the search screen's requests.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.search.bean.ItemResultsBean;

import java.util.List;

public interface SearchResultsListener {
    void setResultsData(List<ItemResultsBean> data);
    void setLenovoSerarchData(List<ItemResultsBean> data);
}
