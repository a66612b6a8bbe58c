/*
 * Builds form-parameter maps for post detail requests and posts them through the shared ApiService
 * singleton. Most results come back typed through ICallback and are forwarded to a ResListener;
 * comment posting instead parses the raw string body and reports a status code to a
 * CommunityDetListener. Credentials are read from UserManager at call time for comment posting and
 * the like list, while the like action takes them as arguments. Every request is asynchronous, so
 * callers learn of results only through their listeners.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.community.bean.CommentBase;
import com.garnoza.county.community.bean.CommunityDetBaseBean;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.listener.CommunityDetListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Network-backed CommunityDetModel with no fields, so one instance can serve repeated requests.
 */
public class ICommunityDetModel implements CommunityDetModel {
    @Override
    public void setCommunityDetData(String tid, final ResListener<CommunityDetBaseBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("bbs_id", tid);
        ApiService.Instance().post(URLBuilder.getCommunityDetail(), map, new ICallback<CommunityDetBaseBean>(CommunityDetBaseBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.errorContent("onError");
                }
            }

            @Override
            public void onResponse(CommunityDetBaseBean response, int id) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });

    }

    @Override
    public void setCommunityPushComments(String bbs_id, String to_comment_id, String content, final CommunityDetListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("bbs_id", bbs_id);
        // Credentials come from UserManager at the moment of the call rather than from the caller.
        map.put("apiToken", UserManager.getInstance().getApiToken());
        map.put("uid", UserManager.getInstance().getUserId());
        map.put("content", content);
        map.put("to_comment_id", to_comment_id);
        // A raw StringCallback is used; the body counts as success only when it parses with code
        // "0".
        ApiService.Instance().post(URLBuilder.gePushComment(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    // Transport failure and a server-side rejection are both reported as "404",
                    // an accepted comment as "200".
                    listener.setCommunityRefreshComment("404");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A null parse result is treated like a rejection; for example a body with code
                // "0" yields "200", while code "1" or an unparseable body yields "404".
                BaseBean result = JsonUtil.parse(response, BaseBean.class);
                if (listener != null) {
                    listener.setCommunityRefreshComment(result != null && "0".equals(result.code) ? "200" : "404");
                }
            }
        });
    }

    @Override
    public void setCommunityDetLikeList(String bbs_id, int page, final ResListener<CommunityDetLikeBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("bbs_id", bbs_id);
        map.put("content_page", "" + page);
        map.put("content_counts", "6");
        map.put("apiToken", UserManager.getInstance().getApiToken());
        ApiService.Instance().post(URLBuilder.getCommunityLiskeList(), map, new ICallback<CommunityDetLikeBean>(CommunityDetLikeBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.errorContent("onError");
                }
            }

            @Override
            public void onResponse(CommunityDetLikeBean response, int id) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void setCommunityCommentsData(String bbs_id, int page, final ResListener<CommentBase> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("bbs_id", bbs_id);
        map.put("content_page", "" + page);
        map.put("content_counts", "15");
        map.put("request_type", "2");
        ApiService.Instance().post(URLBuilder.getDetailCommentList(), map, new ICallback<CommentBase>(CommentBase.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.errorContent("onError");
                }
            }

            @Override
            public void onResponse(CommentBase response, int id) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });

    }

    @Override
    public void communityZan(String apiToken, String uid, String bbs_id, ResListener<BaseBean> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("apiToken", apiToken);
        param.put("uid", uid);
        param.put("bbs_id", bbs_id);
        ApiService.Instance().post(URLBuilder.getCommunityLike(), param, new ICallback<BaseBean>(BaseBean.class, listener) {
        });
    }
}
