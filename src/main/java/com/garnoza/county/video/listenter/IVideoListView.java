/*
 * Callbacks the video list presenter uses to report page loads, progress and collect changes.
 */
package com.garnoza.county.video.listenter;

import com.garnoza.county.home.bean.News;

import java.util.List;

public interface IVideoListView {

    void loadMoreEnd(boolean isRefresh, List<News> data);

    void loadMoreComplete(boolean isRefresh, List<News> data);

    void loadMoreFail(boolean isRefresh);

    void showProgress();

    void hideProgress();

    void setCollectSuccess(int position);
}
