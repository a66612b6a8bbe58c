/*
 * Keeps a local search history as a JSON array under the key search_recorder in the private
 * preferences file world. getHistoryData reads it back, puts one TYPE_HISTORY2 row ahead of the
 * stored entries and hands that list to the view. addSearchLog edits the displayed list in memory,
 * and setHistoryData writes back only its TYPE_HISTORY rows, so the leading row is rebuilt on each
 * read instead of being stored. removeHistoryData deletes the key outright.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.search.bean.SearchModel;
import com.garnoza.county.search.listener.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchListener> {

    private Activity context;
    private IHomeModel iHomeModel;
    private List<SearchModel.Result> searchList = new ArrayList<>();
    private Gson gson;

    public SearchPresenter(SearchListener mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        iHomeModel = new HomeModelImpl();
        gson = new Gson();
    }

    /**
     * 获取搜索历史记录
     */
    public void getHistoryData() {
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
        // Leading row with an empty name; every call puts it first in the list, even when nothing
        // is stored.
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean(SearchHistoryBean.TYPE_HISTORY2,"");
        list.add(searchHistoryBean);
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        String history = sp.getString("search_recorder", "");
        if(!TextUtils.isEmpty(history)){
            // Gson needs the TypeToken to keep the element type of the generic list, so entries
            // come back as SearchHistoryBean objects in stored order.
            List<SearchHistoryBean> historyList = gson.fromJson(history,new TypeToken<ArrayList<SearchHistoryBean>>(){}.getType());
            if(null != historyList && historyList.size()>0){
                list.addAll(historyList);
            }
        }
        if(mvpView != null){
            mvpView.setHistoryData(list);
        }
    }

    /**
     * 本地存储历史记录
     * @param context
     * @param list
     */
    public void setHistoryData(Context context, List<SearchHistoryBean> list) {
        if (null != list) {
            List<SearchHistoryBean> saveList = new ArrayList<>();
            for(int i=0; i<list.size();i++) {
                SearchHistoryBean searchHistoryBean = list.get(i);
                // Only TYPE_HISTORY rows are kept, so rows of other types in the shown list are
                // not written back.
                if(SearchHistoryBean.TYPE_HISTORY == searchHistoryBean.type){
                    saveList.add(searchHistoryBean);
                }
            }
            String history = gson.toJson(saveList);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("search_recorder", history);
            // commit writes synchronously, so a getHistoryData call made right after sees the new
            // value.
            editor.commit();
        }
    }



    public void removeHistoryData(Context context){
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("search_recorder");
        editor.commit();
    }

    /**
     * 添加搜索记录
     * @param list
     * @param content
     */
    public void addSearchLog(List<SearchHistoryBean> list, String content){
        if(null != list){
            // Insert position is one past the last non-TYPE_HISTORY row seen, or 0 if there is
            // none; e.g. [TYPE_HISTORY2 row, a, b] plus c gives [row, c, a, b].
            int addIndex = 0;
            for(int i=0; i<list.size(); i++){
                SearchHistoryBean searchHistoryBean = list.get(i);
                if(content.equals(searchHistoryBean.name)){
                    list.remove(i);
                }
                if(SearchHistoryBean.TYPE_HISTORY != searchHistoryBean.type){
                    addIndex = i+1;
                }
            }
            list.add(addIndex,new SearchHistoryBean(SearchHistoryBean.TYPE_HISTORY, content));
            // Caps the list at 20 rows by dropping the last, oldest one; content must be non-null
            // because equals is called on it above.
            if(list.size()>20){
                list.remove(list.size()-1);
            }
        }
    }



}
