/*
 * Loads the hot community tab. setCommunityColumn fetches the column data and setCommunityList
 * fetches a paged list of posts. Both go through Model with ICallback instances that are given the
 * class to parse into. Paging works like the follow feed: isDown resets page to 1, page advances
 * only after a non-empty page, and every item is tagged with style type 1. Failures and empty
 * results reach the view as null with the same isDown flag.
 */
package com.garnoza.county.community.presenter;

import android.util.Log;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.bean.CommunityTop;
import com.garnoza.county.community.listener.CommunityHotListener;
import com.garnoza.county.community.mode.ICommunityModel;
import com.garnoza.county.community.mode.Model;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.List;

import okhttp3.Call;

public class CommunityHotPresenter extends BasePresenter<CommunityHotListener> {
    private Model model;

    /**
     * Next hot-list page to request. It is reset by refreshes and advanced only after non-empty
     * results.
     */
    private int page = 1;

    public CommunityHotPresenter(CommunityHotListener mvpView) {
        super(mvpView);
        model = new ICommunityModel();
    }

    public void setCommunityColumn() {
        // Sends the current api token. The view gets response.getData(), or null when the response
        // is null.
        model.setCommunityColumn(UserManager.getInstance().getApiToken(), new ICallback<CommunityTop>(CommunityTop.class) {
            @Override
            public void onResponse(CommunityTop response, int id) {
                if (response != null) {
                    mvpView.setCommunityColumnData(response.getData());
                } else {
                    mvpView.setCommunityColumnData(null);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first, then the view is told the columns failed
                // with null.
                super.onError(call, e, id);
                mvpView.setCommunityColumnData(null);
            }
        });
    }

    public void setCommunityList(final boolean isDown) {
        if (isDown) {
            page = 1;
        }
        // Requests 15 posts per page.
        model.setCommunityList(UserManager.getInstance().getApiToken(), page, 15, new ICallback<CommunityBase>(CommunityBase.class) {
            @Override
            public void onResponse(CommunityBase response, int id) {

                if (response != null) {

                    List<CommunityHotBean> resp = response.data;
                    // An empty list is treated like a failure: null is passed and page is not
                    // advanced, so the view can stop loading more.
                    if (resp != null && resp.size() > 0) {
                        Log.d("setCommunityList", "response!=null" + resp.size());
                        for (int i = 0; i < resp.size(); i++) {
                            resp.get(i).setStyleType(1);
                        }
                        mvpView.setCommunityList(isDown, resp);
                        // Advancing only here means a refresh of 15 items moves page from 1 to 2,
                        // while an empty result keeps it in place.
                        page++;
                    } else {
                        Log.d("setCommunityList", "response==null");
                        mvpView.setCommunityList(isDown, null);
                    }
                } else {
                    Log.d("setCommunityList", "response==null");
                    mvpView.setCommunityList(isDown, null);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error clears the list load with null for the same isDown.
                super.onError(call, e, id);
                mvpView.setCommunityList(isDown, null);
            }
        });
    }
}
