/*
 * Callbacks for reusing a hot search entry or deleting the history item at a list position.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.home.bean.SearchHistoryBean;

public interface ISearchHistoryListener {
    void searchHot(SearchHistoryBean searchHistoryBean);
    void deleteSearchHistory(int position);
}
