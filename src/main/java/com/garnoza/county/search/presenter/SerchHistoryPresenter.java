/*
 * Feeds a search view with hot searches from IServerSerchModel and with a local history kept as
 * JSON under search_server_history in preferences file world. SearchResultsPresenter writes that
 * same entry. getHistoryData reads at most ten entries for the view, and addSearchLog updates a
 * list in memory, newest first. setHistoryData writes at most ten entries back; addSearchLog does
 * not save, so callers follow it with setHistoryData.
 */
package com.garnoza.county.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.SerchHistoryBean;
import com.garnoza.county.search.listener.SercherHistoryListener;
import com.garnoza.county.search.mode.IServerSerchModel;

import java.util.ArrayList;
import java.util.List;

public class SerchHistoryPresenter extends BasePresenter<SercherHistoryListener> {

    private IServerSerchModel mode;

    public SerchHistoryPresenter(SercherHistoryListener mvpView) {
        super(mvpView);
        mode = new IServerSerchModel();
    }


    public void setHotSearchData() {
        mode.setHotSearchData(new ResListener<SerchHistoryBean>() {
            @Override
            public void onSuccess(SerchHistoryBean o) {
                super.onSuccess(o);
                if (null != o) {
                    // Hot entries arrive as the data field of a single SerchHistoryBean reply.
                    if (mvpView != null)
                        mvpView.setHotSearchData(o.data);
                }
            }
        });
    }

    /**
     * 获取搜索历史记录
     * @param context
     */
    public void getHistoryData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        String history = sp.getString("search_server_history", "");
        Log.d("HistoryData","HistoryData==>"+history);
        List<SerchHistoryBean> hot_data = new ArrayList<>();
        if(!TextUtils.isEmpty(history)){
            // Any exception while parsing or copying is swallowed, so a malformed stored string
            // gives the view an empty list.
            try{
                List<SerchHistoryBean> historyList = new Gson().fromJson(history,new TypeToken<ArrayList<SerchHistoryBean>>(){}.getType());
                if(null != historyList && historyList.size()>0){
                    // The ten-entry cap on read matches the cap on write; e.g. twelve stored
                    // entries yield the first ten, which are the most recent.
                    if(historyList.size() > 10){//缓存10条历史记录
                        for(int i=0;i<10;i++){
                            SerchHistoryBean bean = historyList.get(i);
                            hot_data.add(bean);
                        }
                    }else{
                        hot_data.addAll(historyList);
                    }
                }
            }catch (Exception e){
            }
        }
        // Called even when nothing was stored, so the view receives a list that may be empty.
        if(mvpView != null){
            mvpView.setHistoryData(hot_data);
        }

    }

    /**
     * 本地存储历史记录
     * @param context
     * @param list
     */
    public void setHistoryData(Context context, List<SerchHistoryBean> list) {
        if (null != list) {

            List<SerchHistoryBean> item = new ArrayList<SerchHistoryBean>();
            // Only the first ten entries are written; these are the newest, since addSearchLog
            // inserts at index 0.
            if(list.size() > 10){//缓存10条历史记录
                for(int i=0;i<10;i++){
                    SerchHistoryBean bean = list.get(i);
                    item.add(bean);
                }
            }else{
                item.addAll(list);
            }
            String history = new Gson().toJson(item);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("search_server_history", history);
            editor.commit();
        }
    }



    /**
     * 添加搜索记录
     * @param list
     * @param content
     */
    public void addSearchLog(List<SerchHistoryBean> list, String content){
        if(null != list){
            for(int i=0; i<list.size(); i++){
                SerchHistoryBean historyBean = list.get(i);
                // Matching is by hotTitle; content must be non-null because equals is called on
                // it.
                if(content.equals(historyBean.hotTitle)){
                    list.remove(i);
                }
            }
            SerchHistoryBean bean = new SerchHistoryBean();
            bean.hotTitle = content;
            // Unlike in SearchResultsPresenter, the new entry carries no district_id.
            list.add(0,bean);
            // For a list read from storage, at most eleven entries exist here, and the one at
            // index 10 is dropped.
            if(list.size() > 10){
                for(int i=0;i<list.size();i++){
                    if(i>=10){
                        list.remove(i);
                    }
                }
            }
        }
    }
}
