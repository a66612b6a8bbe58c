/*
 * Searches cities by keyword in pages of 100 and keeps a search history stored as JSON in
 * SharedPreferences. The history is read into a list for the view, edited in memory by
 * addSearchLog(), and written back by setHistoryData(), so callers must save after adding for the
 * change to persist. A search needs setKeyWord() first. refreshData() restarts at page 1 and
 * loadMoreData() continues, and each response either replaces or extends citySearchBeans before
 * the view is told the outcome.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SearchCityModel;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.home.listener.CitySearchListener;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;

import java.util.ArrayList;
import java.util.List;

public class CitySearchPresenter extends BasePresenter<CitySearchListener> {

    private Activity context;
    /**
     * Accumulated results handed to the view; cleared only when a refresh response arrives, so old
     * results stay until then.
     */
    private List<CitySearchBean> citySearchBeans = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 100;
    private boolean isRefresh = false;
    private String keyWord;
    private IHomeModel iHomeModel = new HomeModelImpl();

    public CitySearchPresenter(CitySearchListener mvpView, Activity context) {
        super(mvpView);
        this.context = context;
    }


    public void getHistoryData() {
        // History lives under the key search_city_recorder in the preferences file world, the same
        // place setHistoryData() writes.
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        String history = sp.getString("search_city_recorder", "");

        List<SearchHistoryBean> list = new ArrayList<>();
        // A missing or empty entry yields an empty list, so the view is given a list rather than
        // null.
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            List<SearchHistoryBean> historyList = gson.fromJson(history, new TypeToken<ArrayList<SearchHistoryBean>>() {
            }.getType());
            if (historyList != null && historyList.size() > 0) {
                list.addAll(historyList);
            }
        }
        if (mvpView != null) {
            mvpView.setHistoryData(list);
        }
    }

    /**
     * Serializes the whole list and replaces the stored value, with commit() writing
     * synchronously; a null list leaves storage unchanged.
     */
    public void setHistoryData(Context context, List<SearchHistoryBean> list) {
        if (list != null) {
            Gson gson = new Gson();
            String history = gson.toJson(list);

            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor spEditor = sp.edit();
            spEditor.putString("search_city_recorder", history);
            spEditor.commit();
        }
    }

    /**
     * Puts content at the front of the list as a history entry; content must not be null.
     */
    public void addSearchLog(List<SearchHistoryBean> list, String content) {
        if (list != null) {
            // An entry matching content is taken out, so a repeated search moves to the front
            // instead of being added again.
            for (int i = 0; i < list.size(); i++) {
                SearchHistoryBean searchHistoryBean = list.get(i);
                if (content.equals(searchHistoryBean.name)) {
                    list.remove(i);
                }
            }
            list.add(0, new SearchHistoryBean(SearchHistoryBean.TYPE_HISTORY, content));

            // Removes one entry from the end once the list passes 20: a list of 20 that gets a new
            // search keeps 20, with the oldest dropped.
            if (list.size() > 20) {
                list.remove(list.size() - 1);
            }
        }
    }

    public void refreshData() {
        // Starts over at page 1, while the old results are cleared only when the response arrives.
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        // With no keyword nothing is requested, and the view gets no callback.
        if (!TextUtils.isEmpty(keyWord)) {
            iHomeModel.searchCity(pageIndex, pageSize, keyWord, new ResListener<SearchCityModel>() {
                @Override
                public void onSuccess(SearchCityModel o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.data != null) {
                            List<CitySearchBean> lists = o.data;

                            // A refresh replaces the results, while a load-more adds to them.
                            if (isRefresh) {
                                citySearchBeans.clear();
                            }

                            if (lists != null && lists.size() > 0) {
                                citySearchBeans.addAll(lists);
                                // pageIndex advances only after a non-empty page: after page 1
                                // returns 100 cities, the next load-more asks for page 2.
                                pageIndex++;
                                mvpView.loadMoreComplete(isRefresh, citySearchBeans);
                            } else {
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, citySearchBeans);
                                } else {
                                    mvpView.loadMoreEnd(isRefresh, citySearchBeans);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A response without data counts as a failure.
                            errorContent("");
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        // The view learns which kind of load failed, and the flag is then reset.
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }
    }


    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public List<CitySearchBean> getCitySearchBeans() {
        return citySearchBeans;
    }

    /**
     * Must be called before refreshData() or loadMoreData(); the value is stored as given.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
