/*
 * Binds a SearchServeListener view through the BasePresenter constructor and defines no behaviour
 * of its own.
 */
package com.garnoza.county.search.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.search.listener.SearchServeListener;

public class SearchServePresenter extends BasePresenter<SearchServeListener> {

    public SearchServePresenter(SearchServeListener mvpView) {
        super(mvpView);
    }

}
