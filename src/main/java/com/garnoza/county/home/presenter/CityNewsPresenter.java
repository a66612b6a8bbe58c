/*
 * Loads city news for a channel and puts a server-info item, built from the city lookup, at the
 * head of the list. loadCityInfo() is the entry point: whether the lookup succeeds or fails, it
 * ends by calling the inherited refreshData(), which sets the refresh flag and requests page 1
 * through loadData(). Fetched pages are appended after the items already in data, and on a refresh
 * any item whose news_id is already present is skipped. setCity() records the location and can
 * rename a placeholder channel to the district, so later requests use the district.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garnoza.county.home.bean.CityModel;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.home.listener.ICityNewsView;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市新闻 Presenter
 */

public class CityNewsPresenter extends BaseNewsPresenter<ICityNewsView> {

    /**
     * Stored by setCity() and only read back through the getters here.
     */
    private String city, district, province;

    public CityNewsPresenter(Activity context, ICityNewsView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void loadData() {
        if (channel != null) {
            // Page 1 on a refresh, otherwise pageIndex.
            int page = isRefresh ? 1 : pageIndex;
            iHomeModel.getSearchContentList(context, channel.column_name, page, pageSize, home_resListener);
        }
    }

    private ResListener<NewsModel> home_resListener = new ResListener<NewsModel>() {
        @Override
        public void onSuccess(NewsModel o) {
            if (!isFinishing(context)) {
                if (o != null && o.res != null && o.res.data != null) {
                    List<News> lists = o.res.data;
                    refreshData(lists);
                } else {
                    errorContent("");
                }
            }
        }

        @Override
        public void errorContent(String errorContent) {
            if (!isFinishing(context)) {
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        }
    };

    private void refreshData(List<News> lists) {
        if (lists != null && lists.size() > 0) {
            // On a refresh, fetched items whose news_id matches one already in data are removed
            // from lists; the view's hint is always given 0 here.
            if (isRefresh && mvpView != null) {
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Log.d("refreshHint","data=="+data.get(i).news_id);
                        Log.d("refreshHint","data=="+data.get(i).content_title);
                        for (int j = 0; j < lists.size(); j++) {
                            Log.d("refreshHint","lists=="+lists.get(j).news_id);
                            if (data.get(i).news_id.equals(lists.get(j).news_id)) {
                                lists.remove(j);
                            }
                        }
                    }
                }
                Log.d("refreshHint","refreshHint-city==>"+data.size());
                mvpView.refreshHint(0);
            }
        }

        if (!isRefresh) {

        }

        // A refresh also appends and advances the page: if loadCityInfo left one server-info item
        // and page 1 brings 15 items, data holds 16 entries and pageIndex goes from 1 to 2.
        if (lists != null && lists.size() > 0) {
            pageIndex++;
            data.addAll(lists);
            mvpView.loadMoreComplete(isRefresh, data);
        } else {
            // An empty refresh still reports completion, while an empty load-more reports the end.
            if (isRefresh) {
                mvpView.loadMoreComplete(isRefresh, data);
            } else {
                mvpView.loadMoreEnd(isRefresh, data);
            }
        }
        isRefresh = false;
    }

    /**
     * Keeps only items of type 8, the type addServerInfo builds, and drops all others.
     */
    private void clearData() {
        List<News> addList = new ArrayList<>();
        for (News bean : data) {
            if (bean.itemType == 8) {
                addList.add(bean);
            }
        }
        data.clear();
        if (addList.size() > 0) {
            data.addAll(addList);
        }
    }

    /**
     * With a company title, the whole list is replaced by one type 8 item made from the city
     * result, using area_id as its news_id and view_sum parsed to a long as its count. Without
     * one, any earlier type 8 item is removed and the rest kept.
     */
    private void addServerInfo(CityModel.Result result) {
        if (result != null && !TextUtils.isEmpty(result.company_title)) {
            News news = new News();
            news.itemType = 8;
            news.content_title = result.company_title;
            news.thumb = result.company_img;
            news.content_time = result.create_time;
            news.video_count = AppUtils.parseLong(result.view_sum);
            news.news_id = result.area_id;

            // Clearing here drops any news already loaded, so the refresh that follows rebuilds
            // the list under the new head item.
            data.clear();
            data.add(news);
            if (mvpView != null) {
                mvpView.refreshAdapter();
            }
            // The inherited refreshData() sets the refresh flag and loads page 1, which is
            // appended after the head item.
            refreshData();
        } else {
            List<News> removeList = new ArrayList<>();
            for (News bean : data) {
                if (bean.itemType == 8) {
                    removeList.add(bean);
                }
            }
            data.removeAll(removeList);
            if (mvpView != null) {
                mvpView.refreshAdapter();
            }
            refreshData();
        }
    }

    public void loadCityInfo() {
        if (channel != null) {
            iHomeModel.loadCityInfo(channel.column_name, new ResListener<CityModel>() {
                @Override
                public void onSuccess(CityModel o) {
                    if (o != null && o.data != null) {
                        // The view gets the city info before the list is rebuilt.
                        mvpView.setCityInfo(o.data);
                        addServerInfo(o.data);
                    } else {
                        errorContent("");
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    // On failure the view gets null and news is still loaded, so the list does not
                    // depend on the lookup.
                    super.errorContent(errorContent);
                    mvpView.setCityInfo(null);
                    refreshData();
                }
            });
        }
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Only a channel whose column_name is exactly 城市 is renamed, and only to a non-empty district.
     * The change is made on the shared Channel object, so loadData() and loadCityInfo() then query
     * by district.
     */
    public void setCity(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;

        if (channel != null && !TextUtils.isEmpty(district)) {
            if ("城市".equals(channel.column_name)) {
                channel.column_name = district;
            }
        }
    }
}
