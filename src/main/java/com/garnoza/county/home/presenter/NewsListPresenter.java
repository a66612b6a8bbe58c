/*
 * Loads a channel's news list page by page and merges each response into the shared list held by
 * the base presenter, then tells the view to finish loading, end paging or show how many items are
 * new. The channel named 推荐 goes through loadRecommendData and recommend_resListener, which mark
 * pinned items and track load times. Other channels go through home_resListener, which drops items
 * already shown before a pull-to-refresh. The isRefresh flag decides whether results go on top or
 * are appended, and the result handlers clear it afterwards while the activity is alive.
 * Read-state work runs on a background HandlerThread that starts on first use, and a channel's
 * first page can be cached as JSON in preferences under a per-column key.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsContentBean;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.home.listener.INewsListView;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter extends BaseNewsPresenter<INewsListView> {

    /**
     * Epoch seconds, as a string, of the first recommend load; it is set once and sent as nodetime
     * for every load-more request.
     */
    private String firstTime;
    /**
     * Epoch seconds of the latest recommend refresh. It stays empty until the first
     * loadRecommendData call, which uses that emptiness to send type 1 and jump pageIndex to 2.
     */
    private String loadTime;
    /**
     * Background thread and handler for read-state work, created by the first setNewsReadStatus
     * call and quit in onDestroy.
     */
    private HandlerThread mNewsThread;
    private Handler mNewsHandler;
    public NewsListPresenter(Activity context, INewsListView mvpView) {
        super(context, mvpView);
    }


    /**
     * 推荐列表监听器
     */
    private ResListener<NewsModel> recommend_resListener = new ResListener<NewsModel>() {
        @Override
        public void onSuccess(NewsModel model) {
            if (!isFinishing(context)) {
                if (model != null && model.res != null && model.res.data != null) {
                    List<News> lists = model.res.data;
                    // Only on a refresh do pinned items from res.zhiding get order_status 1 and go
                    // in front of the page, so the next refresh's decrease2 removes them from the
                    // shown list and leaves them out of the hint; a load-more ignores them.
                    if (isRefresh && (model.res.zhiding != null && model.res.zhiding.size() > 0)) {
                        for (News newsl : model.res.zhiding) {
                            //首页置顶总接口
                            newsl.order_status = 1;
                        }
                        lists.addAll(0, model.res.zhiding);
                    }
                    //刷新推荐系统当前时间临界值
                    if (isRefresh) {
                        // The refresh time moves forward so the next refresh asks from now, while
                        // firstTime keeps the older anchor used for load-more.
                        loadTime = String.valueOf((System.currentTimeMillis()) / 1000);
                    }
                    //加载文章数据处理
                    refreshData2(lists, channel.column_id);
                } else {
                    // A null model, res or data list is handled like a network error, so the view
                    // still stops its loading state.
                    errorContent("");
                }
            }
        }

        @Override
        public void errorContent(String errorContent) {
            if (!isFinishing(context)) {
                // Tells the view which gesture failed, then clears isRefresh so the next call
                // counts as load-more unless the caller sets it again.
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        }
    };

    /**
     * 首页列表监听器
     */
    private ResListener<NewsModel> home_resListener = new ResListener<NewsModel>() {
        @Override
        public void onSuccess(NewsModel model) {
            if (!isFinishing(context)) {
                if (model != null && model.res != null && model.res.data != null) {
                    List<News> lists = model.res.data;
                    //如果不是推荐，下拉刷新提示
                    if (isRefresh && !"推荐".equals(channel.column_name) && mvpView != null) {
                        if(lists != null && lists.size()>0){
                            for(int i = 0;i < data.size();i++){
                                for(int j = 0;j < lists.size();j++){
                                    if(data.get(i).news_id.equals(lists.get(j).news_id)){
                                        lists.remove(j);
                                    }
                                }
                            }
                        }
                        mvpView.refreshHint(lists != null && lists.size() != 0 ? lists.size() : 0);

                        }
                        // refreshData runs for both gestures: refresh results go on top and
                        // load-more results are appended.
                        refreshData(lists);
                    } else {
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
    };


    //推荐系统时间间隔
    private void loadData2(int page) {
        // Builds a recommend request that also reports how often the column was refreshed within
        // the hour. Page 0 is treated as a refresh and any other page as load-more, which sends
        // number 0 and an empty time_PD.
        if (channel != null) {
            String columnId = channel.column_id;
            String channel_name = channel.column_name;
            String times = getTime(columnId);
            String time_PD = "";
            int number = 0;
            // time_PD 1 means the counting window restarted with number 1; time_PD 2 means a
            // refresh inside the hour, and number grows by one. Example: a stored time 1000 s ago
            // with stored count 3 gives time_PD 2 and number 4, while a stored time 4000 s ago
            // resets the window to now with number 1.
            if (page == 0) {
                //初始刷新时间
                String refreshTime = getRefreshTime(columnId);
                number = 1;
                time_PD = "1";
                if (TextUtils.isEmpty(refreshTime)) {
                    //记录初始时间
                    long newTime = System.currentTimeMillis() / 1000;
                    saveRefreshTime(columnId, newTime);
                    saveRefreshNumber(columnId, number);
                } else {
                    long newTime = System.currentTimeMillis() / 1000;
                    long oldTime = Long.valueOf(refreshTime).longValue();
                    //当前时间大于初始时间1个小时
                    if (newTime - oldTime > 60 * 60) {
                        saveRefreshTime(columnId, newTime);
                        saveRefreshNumber(columnId, number);
                    } else {//当前时候在1个小时，依次累加
                        time_PD = "2";
                        number = getRefreshNumber(columnId);
                        // A stored count below 1 is raised to 1 first, so inside the window the
                        // sent number is at least 2.
                        if (number < 1) {
                            number = 1;
                        }
                        number++;
                        saveRefreshNumber(columnId, number);
                    }
                }
            }
                // The load-more cursor is the last shown item: its content_time for the 热点
                // channel, otherwise its content_recommend_id. With an empty list or no channel
                // name, the stored per-column time stays, which defaults to "0".
                if (page != 0) {
                    if (data != null && data.size() > 0 && !TextUtils.isEmpty(channel_name)) {
                        if (channel_name.equals("热点")) {
                            times = String.valueOf(data.get(data.size() - 1).content_time);
                        } else {
                            times = data.get(data.size() - 1).content_recommend_id;
                        }
                    }
                }

            StarLog.e("NewsListPresenter", "times=" + times);

            //获取新闻列表
            iHomeModel.getContentList2(context, time_PD, columnId, number, times, page, pageSize, new ResListener<NewsContentBean>() {
                @Override
                public void onSuccess(NewsContentBean content) {
                    if (!isFinishing(context)) {
                        if (content != null && content.res != null) {
                            List<News> lists = content.res;
                            //加载文章数据处理
                            refreshData2(lists, columnId);
                        } else {
                            errorContent("");
                        }
                    }
                }


                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        //获取本地缓存数据
                        loadHistoryList();
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }
    }

    /**
     * A non-empty page goes through addData. An empty page on refresh reports zero new items and
     * re-sends the current list, while an empty load-more tells the view that paging ended.
     */
    private void refreshData2(List<News> lists, String columnId) {
        if (lists != null && lists.size() > 0) {
            //列表加载
            addData(lists, columnId);
        } else {
            if (isRefresh) {
                //刷新提示
                mvpView.refreshHint(0);
                mvpView.loadMoreComplete(isRefresh, data);
            } else {
                mvpView.loadMoreEnd(isRefresh, data);
            }
        }
        isRefresh = false;
    }

    /**
     * 加载历史记录
     */
    public void loadHistoryList() {
        // Works only when the shared list is null or empty: it fills the list from the channel's
        // JSON cache and advances pageIndex once, as if a page had loaded.
        if (data == null || data.size() <= 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            //缓存数据集合
            List<News> historyData = null;

            String json = PreferenceHelper.getInstance().getStringShareData("news_data" + channel.column_id, null);
            if (!TextUtils.isEmpty(json)) {
                historyData = new Gson().fromJson(json, new TypeToken<List<News>>() {
                }.getType());
            }
            if (historyData != null && historyData.size() > 0) {
                data.addAll(historyData);
                pageIndex++;
                // 记录新闻加载位置
                int plushCunt = data.get(0).order_status ;
                StarLog.e("NewsListPresenter", "plushCunt=" + plushCunt);
                if (plushCunt < data.size()) {
                    StarLog.e("NewsListPresenter", "当前文章=" + data.get(plushCunt).content_title + "当前时间=" + data.get(plushCunt).content_time);
                }
            }
        }
    }

    private void addData(List<News> lists, String columnId) {
        // Refresh results go through refreshHint2, which may place them on top, while load-more
        // results are appended and advance pageIndex; either way the view gets the whole shared
        // list.
        if (isRefresh) {
            refreshHint2(lists, columnId);
        } else {
            data.addAll(lists);
        }
        if (!isRefresh) {
            pageIndex++;
        }
        mvpView.loadMoreComplete(isRefresh, data);
    }

    /**
     * If items are already shown, decrease2 sets the hint and drops stale copies, and the fresh
     * page goes on top. If nothing is shown, the hint is the full page size and the page becomes
     * the list. Unlike refreshHint, nothing is written to the cache here.
     */
    private void refreshHint2(List<News> lists, String columnId) {
        //刷新提示
        if (data != null && data.size() > 0) {
            //已读去除
            decrease2(lists);
            if (lists.size() != 0) {
                data.addAll(0, lists);
            }
        } else {
            mvpView.refreshHint(lists != null ? lists.size() : 0);
            data.addAll(lists);
        }
    }

    //减法
    //对于推荐新闻来说，重复加载的新闻，文章，同步自己
    private int decrease2(List<News> lists) {
        // Removes from the shared list every pinned item (order_status 1 or more) and every item
        // that the fresh page repeats as non-pinned, first copying isSelect and reading_record
        // onto the fresh copy so read marks survive. The hint and the return value split the fresh
        // page by pinned status. Example: a page of 12 with 2 pinned reports 10 new and returns 2.
        int index = 0;
        //已作为去除的文章
        List<News> list = new ArrayList<>();

        for(int i = 0; i< data.size(); i++){
            //本地缓存文章
            News content_cache = data.get(i);

            if (content_cache.order_status >= 1) {
                list.add(content_cache);
            }

            for (News news : lists) {
                //数据相等，数据同步
                if (!TextUtils.isEmpty(content_cache.news_id) && content_cache.news_id.equals(news.news_id)) {
                    news.isSelect = content_cache.isSelect;
                    news.reading_record = content_cache.reading_record;
                    if (news.order_status <= 0) {
                        list.add(content_cache);
                    }
                }
            }

        }

        //去除缓存数据
        if (list.size() > 0) {
            data.removeAll(list);
        }

        for (int i = 0; i < lists.size(); i++) {
            News news = lists.get(i);
            if (news.order_status >= 1) {
                index++;
            }
        }

        if (mvpView != null) {
            // The hint counts every non-pinned item of the fresh page, including ones that were
            // already shown.
            mvpView.refreshHint(lists.size() - index);
        }

        return index;
    }


    /**
     * Works like refreshHint2 but also writes the cache. If nothing is shown, it loads the cached
     * page and calls itself once so the fresh page is merged against the cache; the recursion
     * stops because the list is no longer empty.
     */
    private void refreshHint(List<News> lists, String columnId) {
        //刷新提示
        if (data != null && data.size() > 0) {
            //已读去除
            decrease2(lists);
            if (lists.size() != 0) {
                data.addAll(0, lists);
                // The cache is rewritten only when the fresh page has items, so an empty refresh
                // keeps the old cache.
                saveHistory(columnId);
            }
        } else {
            //本地缓存数据加载
            String json = PreferenceHelper.getInstance().getStringShareData("news_data" + columnId, null);
            List<News> historyData = null;
            if (!TextUtils.isEmpty(json)) {
                historyData = new Gson().fromJson(json, new TypeToken<List<News>>() {
                }.getType());
            }
            if (historyData != null && historyData.size() > 0) {
                data.addAll(historyData);
                refreshHint(lists, columnId);
            } else {
                mvpView.refreshHint(lists != null ? lists.size() : 0);
                data.addAll(lists);
                saveHistory(columnId);
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveHistory(String columnId) {
        // Writes the first pageSize items whose item type is not 7 as JSON under news_data plus
        // the column id. It reads the shared list on whichever thread calls it, including the
        // read-state thread.
        List<News> addNews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            News news = data.get(i);
            if (news.getItemType() != 7) {
                addNews.add(news);
                if (addNews.size() >= pageSize) {
                    break;
                }
            }
        }
        PreferenceHelper.getInstance().storeStringShareData("news_data" + columnId, new Gson().toJson(addNews));
        int order_status = data.get(0).order_status;
    }

    /**
     * 获取保存的时间值
     */
    private String getTime(String columnId) {
        // Stored load-more cursor for the column, or "0" if none was saved; saveTime writes it as
        // epoch seconds.
        return PreferenceHelper.getInstance().getStringShareData("times" + columnId, "0");
    }

    private void saveTime(String columnId, long newTime) {
        PreferenceHelper.getInstance().storeStringShareData("times" + columnId, String.valueOf(newTime));
    }

    /**
     * 获取栏目初始刷新时间
     */
    private String getRefreshTime(String columnId) {
        // Returns an empty string when the column has never been refreshed, which tells loadData2
        // to start a new hour window.
        return PreferenceHelper.getInstance().getStringShareData("refresh_time" + columnId, "");
    }

    /**
     * 记录栏目初始刷新时间
     */
    private void saveRefreshTime(String columnId, long newTime) {
        PreferenceHelper.getInstance().storeStringShareData("refresh_time" + columnId, String.valueOf(newTime));
    }

    /**
     * 获取栏目刷新次数
     */
    private int getRefreshNumber(String columnId) {
        // Returns 0 when no count has been stored for the column.
        return PreferenceHelper.getInstance().getIntShareData("number" + columnId, 0);
    }

    /**
     * 记录栏目刷新次数
     */
    private void saveRefreshNumber(String columnId, int number) {
        PreferenceHelper.getInstance().storeIntShareData("number" + columnId, number);
    }

    @Override
    public void setNewsReadStatus(News news) {
        // Sends the news id to the background handler as message 1, so the read record and the
        // cache write happen off the calling thread. Calls without a channel or a news id are
        // dropped.
        if(channel == null || news == null || TextUtils.isEmpty(news.news_id)) return;
        startNewsThread();
        Message message = mNewsHandler.obtainMessage();
        message.what = 1;
        message.obj = news.news_id;
        mNewsHandler.sendMessage(message);

    }

    /**
     * Creates the thread and its handler once, and later calls reuse them. Message 1 saves a read
     * record and rewrites the cache. Message 2 looks up read state for a page of items and passes
     * the marked page to refreshData on the UI thread.
     */
    private void startNewsThread(){
        if(mNewsThread == null) {
            StarLog.e("新闻1=" + Thread.currentThread().getName());
            mNewsThread = new HandlerThread("NewsThread1");
            mNewsThread.start();
            mNewsHandler = new Handler(mNewsThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    StarLog.e("新闻2=" + Thread.currentThread().getName());
                    switch (msg.what){
                        case 1:{
                            //保存记录
                            String newsId = (String) msg.obj;
                            if(!TextUtils.isEmpty(newsId)){
                                iHomeModel.saveReadNews(context,newsId, DateUtil.getTime());
                                //新闻状态更新
                                saveHistory(channel.column_id);
                            }

                        }break;
                        case 2: {
                            //新闻已读状态同步
                            NewsContentBean bean = (NewsContentBean) msg.obj;
                            if(bean != null) {
                                List<News> data = bean.res;
                                if (data != null && data.size() > 0) {
                                    String newsIds = "";
                                    for (News news : data) {
                                        newsIds += news.news_id + ",";
                                    }
                                    // Cuts the trailing comma, e.g. ids 11, 12 and 13 build
                                    // "11,12,13," and become "11,12,13"; the size check above
                                    // keeps the string non-empty before the cut.
                                    newsIds = newsIds.substring(0, newsIds.length() - 1);

                                    List<News> newsList = iHomeModel.getReadNews(context, newsIds);
                                    if (mvpView != null) {

                                        // Items are marked read before they reach the UI, and the
                                        // post is skipped once the activity is finishing.
                                        final List<News> result = setReadStatusNews(data, newsList);
                                        if(!isFinishing(context)) {
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshData(result);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                        }
                        break;
                    }
                }
            };
        }
    }

    /**
     * Sets isSelect on each item whose news_id matches a cached item with isSelect true. It never
     * clears a flag and returns the same list it was given.
     */
    private List<News> setReadStatusNews(List<News> data, List<News> cacheData){
        if(cacheData != null && cacheData.size() > 0){
            for(News news : data){
                for (News cacheNews : cacheData){
                    if(cacheNews.isSelect && !TextUtils.isEmpty(news.news_id) && news.news_id.equals(cacheNews.news_id)){
                        news.isSelect = true;
                    }
                }
            }
        }
        return data;
    }

    private void refreshData(List<News> lists) {
        if (lists != null && lists.size() > 0) {
            // A later refresh brings the newest items: they go on top, and paging stays where it was.
            if (isRefresh && data.size() > 0) {
                data.addAll(0, lists);
            } else {
                pageIndex++;
                data.addAll(lists);
            }
            mvpView.loadMoreComplete(isRefresh, data);
        } else {
            // An empty refresh re-sends the current list, while an empty load-more tells the view
            // there are no more pages.
            if (isRefresh) {
                mvpView.loadMoreComplete(isRefresh, data);
            } else {
                mvpView.loadMoreEnd(isRefresh, data);
            }
        }
        isRefresh = false;
    }

    @Override
    protected void loadData() {
        // Chooses the endpoint by channel name. 推荐 uses the time-based recommend API; other
        // channels use page numbers, where a refresh always asks for page 1 and load-more asks for
        // pageIndex. Nothing happens without a channel.
        if(channel != null) {
            if ("推荐".equals(channel.column_name)) {
                loadRecommendData();
            } else {
                int page = isRefresh ? 1 : pageIndex;
                iHomeModel.getContentList(context, channel.column_id, page, pageSize, home_resListener);
            }
        }
    }

    /**
     * The first call, with loadTime empty, sends type 1, stamps loadTime and sets pageIndex to 2.
     * Later refreshes send page 0 with loadTime and type 2, and load-more always sends type 1 with
     * firstTime and pageIndex. Example: a first refresh at t=5000 sends 5000, type 1, page 0, and
     * a following load-more sends 5000, type 1, page 2.
     */
    private void loadRecommendData() {
        int page;
        String nodetime;
        String type = "2";
        if (TextUtils.isEmpty(loadTime)) {
            type = "1";
            loadTime = String.valueOf((System.currentTimeMillis()) / 1000);
            pageIndex = 2;
        }

        if (TextUtils.isEmpty(firstTime)) {
            firstTime = loadTime;
        }
        if (isRefresh) {
            nodetime = loadTime;
            page = 0;
        } else {
            type = "1";
            nodetime = firstTime;
            page = pageIndex;
        }

        iHomeModel.getRecommendList(context, UserManager.getInstance().getUserId(), nodetime, type, channel.column_id, page, pageSize, recommend_resListener);
    }


    @Override
    public void onDestroy() {
        try {
            if(mNewsThread != null){
                mNewsThread.quit();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
