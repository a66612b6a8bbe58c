/*
 * Loads news pages for one channel, looked up by the channel's column_name, and loads that
 * channel's city information. A refresh requests page 1 and puts the new items ahead of those
 * already shown, while a load-more requests pageIndex and appends. On a refresh of any channel
 * except the one named 推荐, fetched items already in the list are dropped and the number left is
 * sent to the view as a hint.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;

import com.garnoza.county.home.bean.CityModel;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.home.listener.ICityNewsView;
import com.garnoza.county.net.listener.ResListener;

import java.util.List;

public class CityChannelPresenter extends BaseNewsPresenter<ICityNewsView> {
    public CityChannelPresenter(Activity context, ICityNewsView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void loadData() {
        if (channel != null) {
            // Example: after two loaded pages pageIndex is 3, so a load-more asks for page 3 while
            // a refresh asks for page 1 again.
            int page = isRefresh ? 1 : pageIndex;
            iHomeModel.getSearchContentList(context, channel.column_name, page, pageSize, home_resListener);
        }
    }

    private ResListener<NewsModel> home_resListener = new ResListener<NewsModel>() {
        @Override
        public void onSuccess(NewsModel o) {
            // Responses that arrive after the activity starts finishing are dropped, and isRefresh
            // is then left unchanged.
            if (!isFinishing(context)) {
                if (o != null && o.res != null && o.res.data != null) {
                    List<News> lists = o.res.data;
                    // Fetched items whose news_id matches one already shown are removed from lists
                    // itself, so both the hint and the later insert use only the rest.
                    if (isRefresh && !"推荐".equals(channel.column_name)) {
                        if (mvpView != null) {
                            if (lists != null && lists.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < lists.size(); j++) {
                                        if (data.get(i).news_id.equals(lists.get(j).news_id)) {
                                            lists.remove(j);
                                        }
                                    }
                                }
                            }
                            mvpView.refreshHint(lists == null || lists.size() == 0 ? 0 : lists.size());
                        }
                    }
                    refreshData(lists);
                } else {
                    // A response with no data is treated as a failure.
                    errorContent("");
                }
            }
        }

        @Override
        public void errorContent(String errorContent) {
            if (!isFinishing(context)) {
                // Tells the view whether the failed load was a refresh, then clears the flag for
                // the next call.
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        }
    };

    /**
     * Fetched items are appended to the current list (a later refresh puts them on top), and
     * pageIndex grows only when a loaded page was not empty.
     */
    private void refreshData(List<News> lists) {
        if (lists != null && lists.size() > 0) {
            // A later refresh brings the newest items: they go on top, and paging stays where it was.
            if (isRefresh && data.size() > 0) {
                data.addAll(0, lists);
            } else {
                // Reached on a first load into an empty list or on a load-more: items are appended
                // and the page advances, so a first refresh of 15 items moves pageIndex from 1 to
                // 2.
                pageIndex++;
                data.addAll(lists);
            }
            mvpView.loadMoreComplete(isRefresh, data);
        } else {
            // An empty refresh still reports completion so the view can end its refresh state,
            // while an empty load-more tells the view there are no more pages.
            if (isRefresh) {
                mvpView.loadMoreComplete(isRefresh, data);
            } else {
                mvpView.loadMoreEnd(isRefresh, data);
            }
        }
        // Reset after every handled response, so each later call must set the flag again.
        isRefresh = false;
    }

    public void loadCityInfo() {
        if (channel != null) {
            // The channel's column_name is sent as the place to look up; on failure or empty data
            // the view receives null.
            iHomeModel.loadCityInfo(channel.column_name, new ResListener<CityModel>() {
                @Override
                public void onSuccess(CityModel o) {
                    if (o != null && o.data != null) {
                        mvpView.setCityInfo(o.data);
                    } else {
                        errorContent("");
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    mvpView.setCityInfo(null);
                }
            });
        }
    }
}
