/*
 * Loads columns and custom lists for the rural section of the town channel, in the same pattern as
 * CharacteristicPresenter. setColumnRural and setColumn post the same column request by type id
 * but report to setColumnRuralData and setColumnData respectively, and of the two only setColumn
 * tells the view about a failure, by passing null. setListRural posts a category and user id and
 * passes the whole bean to setCharacteristicCustomRuralData. Each callback checks mvpView for null
 * before touching the view, and the requests share no state.
 */
package com.garnoza.county.town.presenter;

import android.util.Log;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.town.listener.CharacteristicRuralListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CharacteristicRuralPresenter extends BasePresenter<CharacteristicRuralListener> {
    public CharacteristicRuralPresenter(CharacteristicRuralListener mvpView) {
        super(mvpView);
    }
    public void setColumnRural(String columnType) {
        StarLog.e("setColumn", "LLLLLLLLL=" + columnType);
        Map<String, String> param = new HashMap<>();
        param.put("ctypeid",columnType);
        ApiService.Instance().post(URLBuilder.getColumnUrl2(), param, new ICallback<ColumnBean>(ColumnBean.class) {

            @Override
            public void onResponse(ColumnBean response, int id) {
                // Replies with a null bean or null res are dropped, so setColumnRuralData never
                // receives null.
                if (mvpView == null || response == null || response.res == null)
                    return;
                mvpView.setColumnRuralData(response.res);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView == null)
                    return;
            }
        });

    }
    public void setListRural(String categoryid, String userid) {
        Log.e("QQQQQQQQQQQQQQQQQ", categoryid+"++++"+userid);
        Map<String, String> param = new HashMap<>();
        param.put("categoryid",categoryid);
        param.put("userid",userid);
        ApiService.Instance().post(URLBuilder.getCharacteristicListUrl(), param, new ICallback<CharacteristicCustomBean>(CharacteristicCustomBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView == null)
                    return;
                // Errors are only logged with the request id and exception; the view is not told.
                Log.e("QQQQQQQQQQQQQQQQQ",id +"失败" + e);
            }

            @Override
            public void onResponse(CharacteristicCustomBean response, int id) {
                // Only a null bean is filtered; its code is logged after the view has received it.
                if (mvpView == null || response == null  )
                    return;
                mvpView.setCharacteristicCustomRuralData(response);
                Log.e("QQQQQQQQQQQQQQQQQ", response.getCode() +"成功");
            }
        });

    }
    public void setColumn(String columnType) {
        StarLog.e("setColumn", "LLLLLLLLL=" + columnType);
        Map<String, String> param = new HashMap<>();
        param.put("ctypeid", columnType);
        ApiService.Instance().post(URLBuilder.getColumnUrl2(), param, new ICallback<ColumnBean>(ColumnBean.class) {

            @Override
            public void onResponse(ColumnBean response, int id) {
                if (mvpView == null || response == null || response.res == null)
                    return;
                mvpView.setColumnData(response.res);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView == null)
                    return;
                // Unlike setColumnRural, the failure reaches the view as setColumnData(null).
                mvpView.setColumnData(null);
            }
        });
    }
}
