/*
 * Posts a forum search for a keyword and pages through the results 15 at a time. Each reply is
 * passed to the view through setCommunityList. A parsed response gives a list, possibly empty,
 * with every item set to style type 1. A network error or a body that JsonUtil cannot parse gives
 * null, so the view can tell a failure from an empty result.
 */
package com.garnoza.county.community.presenter;

import android.util.Log;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.SearchFeedListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchFeedPresenter extends BasePresenter<SearchFeedListener> {
    /**
     * Holds the next page to request. It starts at 1 and persists across calls, so successive
     * calls walk forward through the results.
     */
    private int page = 1;

    public SearchFeedPresenter(SearchFeedListener object) {
        super(object);
    }

    public void setSearchFeedData(String key, final boolean isDown) {
        // A pull-down (isDown) restarts the search at page 1 before the request is built.
        if (isDown) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", key);
        map.put("content_page", "" + page);
        map.put("content_counts", "15");
        ApiService.Instance().post(URLBuilder.getSearchBbs(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("setSearchFeedData", "Exception:" + e.getMessage());
                if (mvpView != null) {
                    mvpView.setCommunityList(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSearchFeedData", "setSearchFeedData:" + response);
                CommunityBase responseBean = JsonUtil.parse(response, CommunityBase.class);
                if (responseBean != null) {
                    // A parsed body with no data is treated as an empty result.
                    List<CommunityHotBean> item = responseBean.data;
                    if (item == null) {
                        item = new ArrayList<>();
                    }
                    // Every result is marked style type 1 before the view gets the list.
                    for (int i = 0; i < item.size(); i++) {
                        item.get(i).setStyleType(1);
                    }
                    if (mvpView != null) {
                        mvpView.setCommunityList(item);
                    }
                    // Advances after every parsed reply, including an empty one. For example, if
                    // page 2 comes back empty, the next call asks for page 3.
                    page++;
                } else if (mvpView != null) {
                    mvpView.setCommunityList(null);
                }
            }
        });
    }
}
