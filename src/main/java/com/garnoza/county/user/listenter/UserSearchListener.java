package com.garnoza.county.user.listenter;

import com.garnoza.county.home.bean.SearchHistoryBean;

import java.util.List;

/**
 * Adds search history delivery on top of every UserAddListener callback.
 */
public interface UserSearchListener extends UserAddListener{
    void setHistoryData(List<SearchHistoryBean> dataList);
}
