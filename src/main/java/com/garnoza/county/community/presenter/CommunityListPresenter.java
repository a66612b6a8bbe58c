/*
 * Backs a topic page. It loads the topic's details, pages through the topic's posts, and follows
 * or unfollows the topic. Details come from a raw POST parsed with Gson, while the list and follow
 * calls go through CommunityListModel. The page counter is used only by setCommunityListData.
 * Follow and unfollow report their outcome through setFocusTopic as the string "Error" or
 * "response", so the view cannot tell which action finished from the callback alone.
 */
package com.garnoza.county.community.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.bean.TopicBean;
import com.garnoza.county.community.listener.CommunityListListener;
import com.garnoza.county.community.mode.CommunityListModel;
import com.garnoza.county.community.mode.ICommunityListModel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.listener.ResListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommunityListPresenter extends BasePresenter<CommunityListListener> {
    private CommunityListModel model;
    private int page = 1;
    public CommunityListPresenter(CommunityListListener mvpView) {
        super(mvpView);
        model = new ICommunityListModel();
    }

    /**
     * Sends only the topic id. On a network failure nothing is reported to the view.
     */
    public void setTopicDetails(String id) {
        Map<String, String> map = new HashMap<>();

        map.put("topic_id", id);

        ApiService.Instance().post(URLBuilder.getTopicDetails(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setTopicDetails", "setTopicDetails"+response);
                // The body is parsed with Gson and its data field is passed to the view as the
                // topic.
                TopicBean tb = new Gson().fromJson(response, TopicBean.class);
                Community tp = tb.data;
                if (mvpView!=null){
                    mvpView.setTopicDetails(tp);
                }

            }
        });
    }

  /**
   * isDown resets paging to page 1. The api token comes from the caller rather than from
   * UserManager.
   */
  public void  setCommunityListData(final boolean isDown, final String ApiToken , String topic_id){

      if (isDown) {
          page = 1;
      }

        model.setCommunityList(ApiToken,topic_id, page, new ResListener<CommunityBase>() {
                @Override
                public void onSuccess(CommunityBase o) {
                    super.onSuccess(o);
                    if (mvpView!=null) {
                        List<CommunityHotBean> items = o.data;
                        // Items are tagged with style type 1 only when the list is non-empty. The
                        // list is still passed when it is empty or null.
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setStyleType(1);
                            }
                        }
                        mvpView.setCommunityListData(isDown, items);
                }
                    // Page advances after every success, even when the view is null or the list is
                    // empty. Errors leave it unchanged.
                    page++;
                }
                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    if (mvpView!=null) {
                        mvpView.setCommunityListData(isDown, null);
                    }
                }

            });
    }

    public void focusTopic(String id) {
        // Any response body is reported as "response", whatever the server says. Only transport
        // errors produce "Error".
        model.setFollowTopic(id, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("focusTopic", "Exception:" + e.getMessage());
                if (mvpView!=null) {
                    mvpView.setFocusTopic("Error");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("focusTopic", "focusTopic:" + response);
                if (mvpView!=null) {
                    mvpView.setFocusTopic("response");
                }
            }
        });

    }

    /**
     * Unfollowing uses the same result strings and log tag as focusTopic, so the view handles both
     * through one path.
     */
    public void dropTopic(String id) {
        model.setDropTopic(id,new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("focusTopic", "Exception:" + e.getMessage());
                if (mvpView!=null) {
                    mvpView.setFocusTopic("Error");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("focusTopic", "focusTopic:" + response);
                if (mvpView!=null) {
                    mvpView.setFocusTopic("response");}
            }
        });

    }
}
