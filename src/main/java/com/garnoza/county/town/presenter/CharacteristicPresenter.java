/*
 * Loads the town channel's data with four independent POST requests through ApiService, each
 * building a one- or two-entry parameter map and handing the bean to a different view method.
 * setColumn fetches columns by type id and setList fetches a custom list for a category and user.
 * setListData and setListChanData post to the same data-list URL but send their argument under
 * contentid or industry and report to different view methods. Every callback checks mvpView for
 * null first, so a reply arriving while mvpView is null is dropped, and the requests share no
 * state.
 */
package com.garnoza.county.town.presenter;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.town.bean.CharacteristicListBean;
import com.garnoza.county.town.listener.CharacteristicListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 乡镇频道
 */
public class CharacteristicPresenter extends BasePresenter<CharacteristicListener> {
    public CharacteristicPresenter(CharacteristicListener mvpView) {
        super(mvpView);
    }

    public void setColumn(String columnType) {
        StarLog.e("setColumn", "LLLLLLLLL=" + columnType);
        Map<String, String> param = new HashMap<>();
        param.put("ctypeid",columnType);
        ApiService.Instance().post(URLBuilder.getColumnUrl2(), param, new ICallback<ColumnBean>(ColumnBean.class) {

            @Override
            public void onResponse(ColumnBean response, int id) {
                // A null bean or null res is ignored rather than passed on, so setColumnData only
                // receives null from onError.
                if (mvpView == null || response == null || response.res == null)
                    return;
                mvpView.setColumnData(response.res);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView == null)
                    return;
                // The failure is reported through the same view method with null, so the view
                // learns of it without a separate callback.
                mvpView.setColumnData(null);
            }
        });

    }
    // 自定义列表
    public void setList(String categoryid, String userid) {
        StarLog.e("setColumn", "LLLLLLLLL=" + categoryid+"++++"+userid);
        Map<String, String> param = new HashMap<>();
        param.put("categoryid",categoryid);
        param.put("userid",userid);
        ApiService.Instance().post(URLBuilder.getCharacteristicListUrl(), param, new ICallback<CharacteristicCustomBean>(CharacteristicCustomBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {

                // For this request an error leaves the view untouched.
                if (mvpView == null)
                    return;
            }

            @Override
            public void onResponse(CharacteristicCustomBean response, int id) {
                // Only a null bean is filtered here; its contents go to
                // setCharacteristicCustomData unchecked.
                if (mvpView == null || response == null  )

                    return;
                mvpView.setCharacteristicCustomData(response);
            }
        });

    }
    // 乡镇频道详情
    public void setListData(String contentid) {
        StarLog.e("setColumn", "LLLLLLLLL=" + contentid+"++++");
        Map<String, String> param = new HashMap<>();
        param.put("contentid",contentid);
        ApiService.Instance().post(URLBuilder.getCharacteristicDataListUrl(), param, new ICallback<CharacteristicListBean>(CharacteristicListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {

                // As in setList, an error does not reach the view.
                if (mvpView == null)
                    return;
            }

            @Override
            public void onResponse(CharacteristicListBean response, int id) {
                if (mvpView == null || response == null  )

                    return;
                mvpView.setColumnListData(response);
            }
        });

    }
    // 精选产业
    public void setListChanData(String contentid) {
        StarLog.e("setColumn", "LLLLLLLLL=" + contentid+"++++");
        Map<String, String> param = new HashMap<>();
        param.put("industry",contentid);
        ApiService.Instance().post(URLBuilder.getCharacteristicDataListUrl(), param, new ICallback<CharacteristicListBean>(CharacteristicListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {

                if (mvpView == null)
                    return;
            }

            @Override
            public void onResponse(CharacteristicListBean response, int id) {
                if (mvpView == null || response == null  )

                    return;
                mvpView.setCharacteristicChanDataList(response);
            }
        });

    }

}
