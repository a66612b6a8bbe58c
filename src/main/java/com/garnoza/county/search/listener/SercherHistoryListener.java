/*
 * Receives the stored search history entries and the hot search entries, both as SerchHistoryBean
 * lists.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.search.bean.SerchHistoryBean;

import java.util.List;

public interface SercherHistoryListener {

    void setHistoryData(List<SerchHistoryBean> data);
    void setHotSearchData(List<SerchHistoryBean> data);
}
