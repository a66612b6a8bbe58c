/*
 * Searches cities by keyword in pages of 100 and keeps a local history of up to ten searched
 * strings. Results build up in citySearchBeans, which a refresh clears and which is handed whole
 * to the view; pageIndex advances only when a page has items. The history is stored as a JSON
 * string array under search_city_origin in the private preferences file world. getHistoryData
 * reads it, addSearchLog reorders an in-memory list, setHistoryData writes the first ten back, and
 * delHistoryData removes the key.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SearchCityModel;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.SearchOriginCityListener;

import java.util.ArrayList;
import java.util.List;

public class SearchOriginCityPresenter extends BasePresenter<SearchOriginCityListener> {

    private Activity context;
    private String  keyWord;
    private List<CitySearchBean> citySearchBeans = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 100;
    private boolean isRefresh = false;
    private IHomeModel iHomeModel;

    public SearchOriginCityPresenter(SearchOriginCityListener mvpView, Activity context) {
        super(mvpView);
        iHomeModel = new HomeModelImpl();
        this.context = context;
    }

    public List<CitySearchBean> getCitySearchBeans() {
        return citySearchBeans;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {

        // No request is made and no callback fires while the keyword is empty or null, so
        // setKeyWord must be called first.
        if (!TextUtils.isEmpty(keyWord)) {

            iHomeModel.searchCity(pageIndex,pageSize,keyWord,new ResListener<SearchCityModel>() {
                @Override
                public void onSuccess(SearchCityModel o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.data != null) {
                            List<CitySearchBean> lists = o.data;

                            if (isRefresh) {
                                citySearchBeans.clear();
                            }
                            // Example: a refresh returning 40 cities leaves pageIndex at 2. A
                            // later empty page calls loadMoreEnd, while an empty refresh calls
                            // loadMoreComplete with the emptied list.
                            if (lists != null && lists.size() > 0) {
                                citySearchBeans.addAll(lists);
                                pageIndex++;
                                mvpView.loadMoreComplete(isRefresh, citySearchBeans);
                            } else {
                                //已加载全部
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, citySearchBeans);
                                } else {
                                    mvpView.loadMoreEnd(isRefresh, citySearchBeans);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A null response or null data goes through the failure path, so the
                            // view sees loadMoreFail.
                            errorContent("");
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }
    }

    public void getHistoryData(){
        // The file name and key must match those used by setHistoryData and delHistoryData, or the
        // saved history will not be found.
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE); //私有数据

        String history = sp.getString("search_city_origin", "");
        List<String> list = new ArrayList<>();
        // With nothing stored, or an empty array stored, the view still receives an empty list.
        if (!TextUtils.isEmpty(history)){
            List<String> historyList = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {}.getType());
            if (historyList!=null&&historyList.size()>0) {
                // Only the first ten entries are passed on; for example, 14 stored strings yield
                // indexes 0 to 9.
                if (historyList.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        list.add(historyList.get(i));
                    }
                } else {
                    list.addAll(historyList);
                }
            }
        }
        if (mvpView != null) {
            mvpView.setHistoryData(list);
        }
    }

    /**
     * Saves at most the first ten strings of list as a JSON array, replacing what was stored; a
     * null list leaves the stored history untouched. commit writes synchronously, so the calling
     * thread waits for the write to finish.
     */
    public void setHistoryData(Context context, List<String> list){
        if (list!=null){
            List<String> item = new ArrayList<>();
            if (list.size()>10){
                for (int i=0;i<10;i++){
                    item.add(list.get(i));
                }
            }else{
                item.addAll(list);
            }

            String history = new Gson().toJson(item);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sp.edit();//获取编辑器
            editor.putString("search_city_origin", history);
            editor.commit();
        }
    }

    /**
     * Edits the caller's list in place and returns nothing. Entries equal to content are removed,
     * content is inserted at index 0, and the list is cut back toward ten entries. Example: ten
     * entries plus a new term make eleven, and the loop removes index 10, leaving ten with the new
     * term first. content must be non-null because equals is called on it.
     */
    public void addSearchLog(List<String> list,String content){
        if (list!=null){

            for (int i=0;i<list.size();i++){
                if (content.equals(list.get(i))){
                    list.remove(i);
                }
            }
            list.add(0,content);
            if (list.size()>10){
                for (int i=0;i<list.size();i++){
                    if (i>=10){
                        list.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Clears the city history only; the other keys of the "world" file stay.
     */
    public void delHistoryData(){

        SharedPreferences preferences = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("search_city_origin").
        commit();
    }
}
