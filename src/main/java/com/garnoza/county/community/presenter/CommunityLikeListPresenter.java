/*
 * Pages through the users who liked a post. It posts bbs_id, page, a page size of 15 and the api
 * token to the like-list URL, then hands the parsed bean and the caller's type back to the view.
 */
package com.garnoza.county.community.presenter;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.listener.CommunityLikeListListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 点赞数据
 */
public class CommunityLikeListPresenter extends BasePresenter<CommunityLikeListListener> {
    private int page = 1;

    public CommunityLikeListPresenter(CommunityLikeListListener mvpView) {
        super(mvpView);
    }

    /**
     * 获取点赞列表的数据
     *
     * @param bbsId 帖子ID
     * @param type  状态
     */
    public void loadZanList(String bbsId, final int type) {
        // Type 0 restarts from page 1. Other types continue from the stored page.
        if (type == 0) {
            page = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("bbs_id", bbsId);
        map.put("content_page", page + "");
        map.put("content_counts", "15");
        map.put("apiToken", UserManager.getInstance().getApiToken());

        ApiService.Instance().post(URLBuilder.getCommunityLiskeList(), map, new ICallback<CommunityDetLikeBean>(CommunityDetLikeBean.class) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView != null) {
                    // An error passes null and leaves page unchanged, so the next call requests
                    // the same page.
                    mvpView.setCommunityDetLikeList(type, null);
                }
            }

            @Override
            public void onResponse(CommunityDetLikeBean response, int id) {
                if (mvpView != null) {
                    // The response is passed as parsed, without checking whether it holds any
                    // items.
                    mvpView.setCommunityDetLikeList(type, response);
                }
                // Page advances on every response regardless of its content. Example: type 0
                // requests page 1 and sets page to 2, and the next type 1 call requests page 2.
                page++;
            }
        });

    }
}
