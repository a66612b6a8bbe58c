/*
 * Runs a topic search screen with three lists. Recent searches are stored as JSON in the private
 * SharedPreferences file "world" under "search_topic_history". Hot topics come from the topic list
 * model. Keyword search results are fetched page by page. getHistoryData fills the display list
 * with a history header and the saved entries, then fetches page 1 of hot topics, which adds a hot
 * header and topic rows. Search paging shares pageIndex, isRefresh and refreshGeneration with the
 * request callbacks. refreshData goes back to page 1 and makes responses still in flight be
 * ignored.
 */
package com.garnoza.county.release.view.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityTop;
import com.garnoza.county.community.mode.CommunityTopicListModel;
import com.garnoza.county.community.mode.ICommunityTopicListModel;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.release.view.bean.BeanCircleList;
import com.garnoza.county.release.view.listener.TopicAddListener;

import java.util.ArrayList;
import java.util.List;

public class TopicAddPresenter extends BasePresenter<TopicAddListener> {

    /**
     * Display list that mixes section-header rows (empty name) with history and hot-topic rows.
     * getData returns it.
     */
    private List<SearchHistoryBean> searchHistoryBeans = new ArrayList<>();
    /**
     * Only the saved recent searches. This is the list written to SharedPreferences.
     */
    private List<SearchHistoryBean> useHistoryBeans = new ArrayList<>();
    /**
     * Accumulated search results. The same instance is given to the view and returned by getDatas.
     * The first page of a refresh clears it.
     */
    private List<BeanCircleList.DataBean> datas = new ArrayList<>();
    private IHomeModel iHomeModel;
    private CommunityTopicListModel model;

    private Gson gson = new Gson();
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and moves forward only
     * after a non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    /**
     * Bumped by refreshData. A response started under an older value is ignored.
     */
    private int refreshGeneration = 0;
    private Activity context;

    public TopicAddPresenter(TopicAddListener mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        iHomeModel = new HomeModelImpl();
        model = new ICommunityTopicListModel();
    }

    /**
     * Saved history is read as a JSON array of SearchHistoryBean. The history header row is added
     * only when at least one saved entry exists. Hot topics are then requested only if a view is
     * attached.
     */
    public void getHistoryData() {
        SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
        String history = sp.getString("search_topic_history", "");
        if (!TextUtils.isEmpty(history)) {
            useHistoryBeans = gson.fromJson(history, new TypeToken<ArrayList<SearchHistoryBean>>() {
            }.getType());
            if (null != useHistoryBeans && useHistoryBeans.size() > 0) {
                searchHistoryBeans.add(new SearchHistoryBean(SearchHistoryBean.TYPE_TOPIC_HISTORY1, ""));
                searchHistoryBeans.addAll(useHistoryBeans);
            }
        }

        if (null != mvpView) {
            setMoreTopicData(1);
        }
    }

    /**
     * Each successful response makes a hot header plus one row per topic name. These rows are
     * appended to the display list, and the view receives only the new rows. A null response or
     * null data changes nothing.
     */
    public void setMoreTopicData(int page) {
        model.setTopicListData(page, new ResListener<CommunityTop>() {
            @Override
            public void onSuccess(CommunityTop communityTop) {
                super.onSuccess(communityTop);
                List<SearchHistoryBean> list = new ArrayList<>();
                list.add(new SearchHistoryBean(SearchHistoryBean.TYPE_TOPIC_HOT1, ""));
                if (null != communityTop && null != communityTop.getData()) {
                    List<Community> item = communityTop.getData();
                    for (int i = 0; i < item.size(); i++) {
                        list.add(new SearchHistoryBean(SearchHistoryBean.TYPE_TOPIC_HOT, item.get(i).getName()));
                    }
                    if (null != mvpView) {
                        searchHistoryBeans.addAll(list);
                        mvpView.setHistoryData(list);
                    }
                }
            }
        });
    }

    /**
     * Saves the list as JSON with commit(), which writes synchronously. A null list is not
     * written.
     */
    private void setHistoryData(Context context, List<SearchHistoryBean> useHistoryBeans) {
        if (null != useHistoryBeans) {
            String history = gson.toJson(useHistoryBeans);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("search_topic_history", history);
            editor.commit();
        }
    }

    /**
     * Keeps history newest first and capped at four. Any saved entry with the same name is
     * removed, the new one goes to index 0, and the last entry is dropped if the size passes four.
     * For example, [b,c,d,e] plus a becomes [a,b,c,d,e], then [a,b,c,d]. The result is then saved.
     */
    public void addSearchLog(String content) {
        if (useHistoryBeans == null) {
            useHistoryBeans = new ArrayList<>();
        } else {

            for (int i = 0; i < useHistoryBeans.size(); i++) {
                SearchHistoryBean searchHistoryBean = useHistoryBeans.get(i);
                if (SearchHistoryBean.TYPE_TOPIC_HISTORY == searchHistoryBean.type) {
                    if (content.equals(searchHistoryBean.name)) {
                        useHistoryBeans.remove(i);
                    }
                }
            }

            useHistoryBeans.add(0, new SearchHistoryBean(SearchHistoryBean.TYPE_TOPIC_HISTORY, content));
            if (useHistoryBeans.size() > 4) {
                useHistoryBeans.remove(useHistoryBeans.size() - 1);
            }
            setHistoryData(context, useHistoryBeans);
        }
    }

    /**
     * Removes saved history entries with the given name and saves the list again. A null or empty
     * name, or a null list, does nothing.
     */
    public void removeUseHistory(String name) {
        if (null != useHistoryBeans && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < useHistoryBeans.size(); i++) {
                SearchHistoryBean searchHistoryBean = useHistoryBeans.get(i);
                if (SearchHistoryBean.TYPE_TOPIC_HISTORY == searchHistoryBean.type) {
                    if (name.equals(searchHistoryBean.name)) {
                        useHistoryBeans.remove(i);
                    }
                }
            }
            setHistoryData(context, useHistoryBeans);
        }
    }


    /**
     * Increasing the generation makes callbacks from earlier loadData calls drop their results, so
     * an old page cannot mix into the refreshed list.
     */
    public void refreshData(String keyWord) {
        pageIndex = 1;
        isRefresh = true;
        refreshGeneration++;
        loadData(keyWord);
    }

    public void loadMoreData(String keyWord) {
        isRefresh = false;
        loadData(keyWord);
    }

    private void loadData(String keyWord) {
        // Records the generation when the request starts. Both callbacks compare it with the
        // current value before touching state or the view.
        final int generation = refreshGeneration;
        model.setSelectTopicList(keyWord, pageIndex, pageSize, new ResListener<CommunityTop>() {
            @Override
            public void onSuccess(CommunityTop communityTop) {
                super.onSuccess(communityTop);
                if (mvpView == null || generation != refreshGeneration) {
                    return;
                }
                if (null != communityTop && null != communityTop.getData()) {
                    List<Community> item = communityTop.getData();
                    if (isRefresh) {
                        datas.clear();
                    }
                    if (null != item && item.size() > 0) {
                        for (int i = 0; i < item.size(); i++) {
                            BeanCircleList.DataBean dataBean = new BeanCircleList.DataBean();
                            dataBean.setName(item.get(i).getName());
                            datas.add(dataBean);
                        }
                        if (null != mvpView) {
                            // The page index moves forward only after rows arrive. An empty or
                            // failed page leaves the index unchanged, so the next load asks for
                            // the same page.
                            pageIndex++;
                            mvpView.loadMoreComplete(isRefresh, datas);
                        }
                    } else {
                        // An empty first page on refresh still calls loadMoreComplete with the
                        // now-cleared list. An empty page during load-more calls loadMoreEnd.
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, datas);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, datas);
                        }
                    }
                    // Resets the flag so the next response is treated as load-more unless
                    // refreshData sets it again.
                    isRefresh = false;
                } else {
                    // A null response or null data counts as a failure and leads to loadMoreFail.
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (null == mvpView || generation != refreshGeneration) return;
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });
    }


    public List<BeanCircleList.DataBean> getDatas() {
        return datas;
    }

    public List<SearchHistoryBean> getData() {
        return searchHistoryBeans;
    }
}
