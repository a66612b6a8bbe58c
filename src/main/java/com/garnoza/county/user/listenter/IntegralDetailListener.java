/*
 * A single callback delivering a page of points records, flagged as a refresh or not.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserIntegralBean;

import java.util.List;

public interface IntegralDetailListener {
    void loadMoreComplete(boolean isRefresh, List<UserIntegralBean> newData);
}
