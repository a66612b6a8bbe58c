/*
 * Loads topic lists of type CommunityTop through ApiService using raw StringCallbacks, parsing
 * each body itself with JsonUtil. The four requests differ in endpoint and parameters: followed
 * topics by token, a general list fixed at fifteen per page, and search and selection by title
 * with caller-chosen paging. Each response is logged under a debug tag before parsing and then
 * passed to onSuccess without a null check, while failures call errorContent(null). Listeners
 * therefore need to handle both a null CommunityTop and a null error message.
 */
package com.garnoza.county.community.mode;

import android.util.Log;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommunityTop;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ICommunityTopicListModel implements CommunityTopicListModel {
    @Override
    public void setFollowTopicListData(final ResListener<CommunityTop> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("apiToken", UserManager.getInstance().getApiToken());
        ApiService.Instance().post(URLBuilder.getFollowTopicList(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.errorContent(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSearchTopicListData", "setSearchTopicListData:" + response);
                // The parsed value is passed on unchecked, so whatever JsonUtil returns for a bad
                // body reaches onSuccess.
                CommunityTop communityTop = JsonUtil.parse(response, CommunityTop.class);
                if (listener != null) {
                    listener.onSuccess(communityTop);
                }
            }
        });
    }

    @Override
    public void setTopicListData(int page, final ResListener<CommunityTop> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content_page", "" + page);
        map.put("content_counts", "15");
        ApiService.Instance().post(URLBuilder.getMoreTopicCommiunty(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // If getMessage() returns null, string concatenation logs the text "null" rather
                // than throwing.
                Log.d("setSearchTopicListData", "Exception:" + e.getMessage());
                if (callback != null) {
                    callback.errorContent(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSearchTopicListData", "setSearchTopicListData:" + response);
                CommunityTop communityTop = JsonUtil.parse(response, CommunityTop.class);
                if (callback != null) {
                    callback.onSuccess(communityTop);
                }
            }
        });
    }

    @Override
    public void setSearchTopicListData(String title, int page, int pageSize, final ResListener<CommunityTop> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content_page", String.valueOf(page));
        map.put("content_counts", String.valueOf(pageSize));
        map.put("title", title);
        ApiService.Instance().post(URLBuilder.getSearchTopicsCommiunty(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("setSearchTopicListData", "Exception:" + e.getMessage());
                if (callback != null) {
                    callback.errorContent(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSearchTopicListData", "setSearchTopicListData:" + response);
                CommunityTop communityTop = JsonUtil.parse(response, CommunityTop.class);
                if (callback != null) {
                    callback.onSuccess(communityTop);
                }
            }
        });
    }

    @Override
    public void setSelectTopicList(String title, int page, int pageSize, final ResListener<CommunityTop> callback) {
        Map<String, String> map = new HashMap<>();
        // Page and page size come from the caller, as in the search above.
        map.put("content_page", String.valueOf(page));
        map.put("content_counts", String.valueOf(pageSize));
        map.put("title", title);
        ApiService.Instance().post(URLBuilder.getSelectTopics(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("setSelectTopicList", "Exception:" + e.getMessage());
                if (callback != null) {
                    callback.errorContent(null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSelectTopicList", "setSearchTopicListData:" + response);
                CommunityTop communityTop = JsonUtil.parse(response, CommunityTop.class);
                if (callback != null) {
                    callback.onSuccess(communityTop);
                }
            }
        });
    }

}
