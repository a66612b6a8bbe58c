/*
 * Records searches in the search_server_history list of preferences file world and fetches keyword
 * or district results from IServerSerchModel. The three-argument setHistoryData loads the stored
 * JSON and passes it to addSearchLog. addSearchLog drops an entry with a matching title, puts the
 * new entry with its district id first, trims past ten, and then calls the two-argument
 * setHistoryData, which stores at most ten entries. setLenovoSerarch and setSerarchResults send
 * requests and forward the response's res.data to the view only when each level of it is non-null.
 */
package com.garnoza.county.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.ItemResultsBean;
import com.garnoza.county.search.bean.SerchHistoryBean;
import com.garnoza.county.search.listener.SearchResultsListener;
import com.garnoza.county.search.mode.IServerSerchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsPresenter extends BasePresenter<SearchResultsListener> {

    /**
     * Page numbers sent with suggestion and result requests; both start at 1.
     */
    private int lenovoPage = 1;
    private int resultsPage = 1;
    private IServerSerchModel mode;

    public SearchResultsPresenter(SearchResultsListener mvpView) {
        super(mvpView);
        mode = new IServerSerchModel();
    }


    /**
     * 读取搜索历史记录并添加本次搜索内容
     * @param context
     */
    public void setHistoryData(Context context,String content,String district_id) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            String history = sp.getString("search_server_history", "");
            List<SerchHistoryBean> hot_data = new ArrayList<>();
            // With nothing stored, the new entry becomes the only one in the list.
            if(!TextUtils.isEmpty(history)){
                List<SerchHistoryBean> historyList = new Gson().fromJson(history,new TypeToken<ArrayList<SerchHistoryBean>>(){}.getType());
                if(null != historyList && historyList.size()>0){
                    hot_data.addAll(historyList);
                }
            }
            addSearchLog(context,hot_data,content,district_id);
        }
    }

    /**
     * 添加搜索记录
     * @param list
     * @param content
     */
    private void addSearchLog(Context context,List<SerchHistoryBean> list, String content,String district_id){
        if(context != null){
            for(int i=0; i<list.size(); i++){
                SerchHistoryBean historyBean = list.get(i);
                // Matches by title only, so an earlier search for the same text under another
                // district id is replaced.
                if(content.equals(historyBean.hotTitle)){
                    list.remove(i);
                }
            }
            SerchHistoryBean bean = new SerchHistoryBean();
            bean.hotTitle = content;
            bean.district_id = district_id;
            // Newest first: index 0 is the most recent search.
            list.add(0,bean);
            // When the list came from storage written with the ten-entry cap, it holds at most
            // eleven entries here, so only index 10 is removed.
            if(list.size() > 10){
                for(int i=0;i<list.size();i++){
                    if(i>=10){
                        list.remove(i);
                    }
                }
            }
            setHistoryData(context,list);
        }
    }

    /**
     * 本地存储历史记录
     * @param context
     * @param list
     */
    public void setHistoryData(Context context, List<SerchHistoryBean> list) {
        if (context != null && null != list) {

            List<SerchHistoryBean> item = new ArrayList<SerchHistoryBean>();
            // This is a second cap on the write path; the method is public, so callers may pass
            // longer lists.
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
     * 搜索关键字补全
     */
    public void setLenovoSerarch(final String key) {
        // The page number is sent as a string here, while searchCityResult passes resultsPage as
        // an int.
        mode.setLenovoSearchData(key, lenovoPage+"", new ResListener<ItemResultsBean>() {
            @Override
            public void onSuccess(ItemResultsBean o) {
                super.onSuccess(o);
                if (null != o && o.res!=null && o.res.data!=null ) {
                    if (mvpView != null)
                        mvpView.setLenovoSerarchData(o.res.data);
                }
            }
        });
    }

    public void setSerarchResults(String key,String district_id) {
        // A non-empty district id takes precedence and the keyword is ignored; otherwise the
        // keyword goes to the same endpoint the suggestions use, and results go to setResultsData
        // instead.
        if(!TextUtils.isEmpty(district_id)){
            searchCityResult(district_id);
        }else{
            mode.setLenovoSearchData(key, resultsPage+"", new ResListener<ItemResultsBean>() {
                @Override
                public void onSuccess(ItemResultsBean o) {
                    super.onSuccess(o);
                    if (null != o && o.res!=null && o.res.data!=null ) {
                        if (mvpView != null)
                            mvpView.setResultsData(o.res.data);
                    }
                }
            });
        }

    }

    /**
     * 通过城市id搜索
     * @param district_id
     */
    private void searchCityResult(String district_id){
        // The fixed "county" argument is sent with the district id; results reach the view through
        // setResultsData, as for a keyword search.
        mode.searchCityResult(district_id,"county",resultsPage, new ResListener<ItemResultsBean>() {
            @Override
            public void onSuccess(ItemResultsBean o) {
                super.onSuccess(o);
                if (null != o && o.res!=null && o.res.data!=null ) {
                    if (mvpView != null)
                        mvpView.setResultsData(o.res.data);
                }
            }
        });
    }

}
