/*
 * Fetches the feed of posts from followed accounts in pages of 15. It posts directly to the
 * follow-dynamic URL through ApiService and parses the raw string with JsonUtil. The page counter
 * restarts at 1 when isDown is true and only advances after a non-empty page is delivered.
 */
package com.garnoza.county.community.presenter;

import android.util.Log;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityFocusListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommunityFocusPresenter extends BasePresenter<CommunityFocusListener> {
    private int page = 1;

    public CommunityFocusPresenter(CommunityFocusListener mvpView) {
        super(mvpView);

    }

    /**
     * isDown true means a pull-to-refresh from the first page. It is passed back so the view can
     * replace rather than append.
     */
    public void setCommunityList(final boolean isDown) {

        if (isDown) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content_page", page + "");
        // The page and the page size are sent as strings, together with the current api token from
        // UserManager.
        map.put("content_counts", "15");
        map.put("apiToken", UserManager.getInstance().getApiToken());

        ApiService.Instance().post(URLBuilder.getFollowDynamic(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error reaches the view as a null list with the same isDown flag.
                mvpView.setCommunityList(isDown, null);
                Log.d("setCommunityList", "");
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityBase rb = JsonUtil.parse(response, CommunityBase.class);
                // Only a non-empty list counts as success. An empty page or an unparsable body
                // leaves page unchanged, so the next load asks for the same page again. Example: a
                // refresh requests page 1, 15 items arrive, and page becomes 2.
                if (rb != null && rb.data != null && rb.data.size() > 0) {
                    List<CommunityHotBean> item = rb.data;
                    for (int i = 0; i < item.size(); i++) {
                        item.get(i).setStyleType(1);
                    }
                    mvpView.setCommunityList(isDown, item);
                    page++;
                } else {
                    // The raw response is logged to help explain an empty or failed parse.
                    Log.d("setCommunityList", "setCommunityList:" + response);
                    mvpView.setCommunityList(isDown, null);
                }
            }
        });

    }
}
