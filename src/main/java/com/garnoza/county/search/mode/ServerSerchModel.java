package com.garnoza.county.search.mode;

import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.SerchHistoryBean;

/**
 * Contract for loading the hot search list, delivered as a SerchHistoryBean through a ResListener.
 */
public interface ServerSerchModel {
    //热门搜索
    void setHotSearchData(ResListener<SerchHistoryBean> iResListener);

}
