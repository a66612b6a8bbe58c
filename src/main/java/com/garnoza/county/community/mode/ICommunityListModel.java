/*
 * Sends topic-related requests through ApiService: a paged post list for one topic, and follow and
 * unfollow actions. The post list wraps the result in an ICallback that turns a failure or a null
 * response into an error message. Follow and unfollow read credentials from UserManager and pass
 * the caller's StringCallback through untouched, leaving parsing of the body to the caller.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ICommunityListModel implements CommunityListModel {
    @Override
    public void setCommunityList(String apiToken, String topic_id, int page, final ResListener<CommunityBase> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content_page", "" + page);
        map.put("content_counts", "15");
        map.put("apiToken", apiToken);
        map.put("topic_id", topic_id);
        ApiService.Instance().post(URLBuilder.getCommunityTopicList(), map, new ICallback<CommunityBase>(CommunityBase.class, callback) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (callback != null) {
                    // The same message is used for a request failure and for a null response, so
                    // the listener cannot tell the two apart.
                    callback.errorContent("数据获取失败");
                }
            }

            @Override
            public void onResponse(CommunityBase response, int id) {
                if (response != null) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else if (callback != null) {
                    callback.errorContent("数据获取失败");
                }
            }
        });
    }

    @Override
    public void setFollowTopic(String tztype_id, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserId());
        map.put("apiToken", UserManager.getInstance().getApiToken());
        map.put("topic_id", tztype_id);
        ApiService.Instance().post(URLBuilder.getFollowTopic(), map, callback);
    }

    @Override
    public void setDropTopic(String tztype_id, StringCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserId());
        map.put("apiToken", UserManager.getInstance().getApiToken());
        map.put("topic_id", tztype_id);
        ApiService.Instance().post(URLBuilder.getDropTopic(), map, callback);
    }
}
