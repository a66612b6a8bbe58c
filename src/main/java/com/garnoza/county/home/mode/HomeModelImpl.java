/*
 * Fetches and stores the data behind the home, search and city screens. Most methods put their
 * arguments into a string map and post it through ApiService to an address from URLBuilder; an
 * ICallback built with the result class then hands the typed result to the caller's ResListener.
 * The reading-history methods instead use a local NewsDao, which is created from the first Context
 * passed to any of them and then reused. The topic search parses the raw JSON response itself, and
 * the ad picture download goes straight through OkHttpUtils to a file. A private post helper adds
 * a result-code check and, when a request fails, falls back to a cached copy keyed by page, column
 * and type.
 */
package com.garnoza.county.home.mode;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.cache.AppCacheUtils;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.home.bean.BeanAds;
import com.garnoza.county.home.bean.CityModel;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsContentBean;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.home.bean.SearchCityModel;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.home.bean.TokenBean;
import com.garnoza.county.home.bean.VersionModel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.bean.BaseListModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.db.NewsDao;
import com.garnoza.county.search.bean.SearchModel;
import com.garnoza.county.server.bean.ServerModel2;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页逻辑
 */
public class HomeModelImpl implements IHomeModel {

    /**
     * Shared by saveReadNews, getReadNews and deleteNewsHistory. It is built on first use with the
     * Context of whichever of those calls comes first, and that same instance serves every later
     * call on this object.
     */
    private NewsDao newsDao;

    @Override
    public void getColumnList(final Context context, final int columnType, final ResListener<ColumnBean> iResListener) {
    }

    @Override
    public void getContentList(final Context context, final String columnId, final int columnSign, int columnType, final int contentPage, int contentCounts, final ResListener<NewsContentBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("column_id", AppUtils.parseNull(columnId));
        param.put("column_type", String.valueOf(columnType));
        param.put("page", String.valueOf(contentPage));
        param.put("counts", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        // The anonymous ICallback overrides nothing, so parsing the response and reporting to
        // iResListener are left entirely to ICallback.
        ApiService.Instance().post(URLBuilder.getNewListUrl(), param, new ICallback<NewsContentBean>(NewsContentBean.class, iResListener) {
        });
    }

    @Override
    public void getContentList(final Context context, final String columnId, int contentPage, int contentCounts, final ResListener<NewsModel> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("categoryid", AppUtils.parseNull(columnId));
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getContentListUrl(), param, new ICallback<NewsModel>(NewsModel.class, iResListener) {
        });
    }

    //新闻内容链接POST请求
    private void postContentList(String url, Map<String, String> param, final String columnId, final int columnType, final int contentPage, final ResListener<NewsContentBean> iResListener) {
        ApiService.Instance().post(url, param, new ICallback<NewsContentBean>(NewsContentBean.class, iResListener) {
            @Override
            public void onResponse(NewsContentBean newsContentBean, int id) {
                // There are three outcomes. A null bean is reported as a parse error. Any code
                // other than "1" is reported through http_error_hint with the server's code and
                // msg; for example, code "0" with msg "fail" gives that hint filled with "0" and
                // "fail". Only code "1" counts as success.
                if (newsContentBean == null) {
                    if (iResListener != null)
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.data_parse_error));
                } else if (!"1".equals(newsContentBean.code)) {
                    if (iResListener != null)
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.http_error_hint, newsContentBean.code, newsContentBean.msg));
                } else {
                    if (iResListener != null)
                        iResListener.onSuccess(newsContentBean);
                    // The cache is written only after a successful response. It uses the same key
                    // that onError reads, built from page, column and type, so a failed request
                    // can show the last good result for that exact page, column and type.
                    AppCacheUtils.Instance().putCache(URLBuilder.getNewContentUrl(contentPage, columnId, columnType), newsContentBean);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first, and only then is the cache consulted.
                super.onError(call, e, id);
                StarLog.e("加载失败还是读取缓存...");
                NewsContentBean newsContentBean = (NewsContentBean) AppCacheUtils.Instance().getObjectCache(URLBuilder.getNewContentUrl(contentPage, columnId, columnType));
                // When there is no cached entry, or no listener, nothing beyond the base error
                // handling reaches the caller.
                if (newsContentBean != null && iResListener != null) {
                    iResListener.onSuccess(newsContentBean);
                }
            }
        });
    }

    /**
     * 加载新闻数据
     *
     * @param context       上下文
     * @param keyword       搜索关键字
     * @param contentPage   页码
     * @param contentCounts 每页展示数量
     */
    @Override
    public void getSearchContentList(final Context context, final String keyword, final int contentPage, int contentCounts, final ResListener<NewsModel> iResListener) {
        Map<String, String> param = new HashMap<>();
        param.put("keyword", AppUtils.parseNull(keyword));
        param.put("page", String.valueOf(contentPage));
        param.put("pagesize", String.valueOf(contentCounts));
        param.put("userid", UserManager.getInstance().getUserId());
        ApiService.Instance().post(URLBuilder.getSearchContentUrl(), param, new ICallback<NewsModel>(NewsModel.class, iResListener) {
        });
    }

    /*获取搜索历史*/
    @Override
    public void getSearchLogList(final Context context, String macAddress, final ResListener<SearchModel> iResListener) {
        String url = URLBuilder.getSearchLogUrl();
        Map<String, String> param = new HashMap<>();
        // The MAC address is put in as given, without the parseNull step used for most other
        // parameters.
        param.put("macAddress", macAddress);
        ApiService.Instance().post(url, param, new ICallback<SearchModel>(SearchModel.class, iResListener) {
            @Override
            public void onResponse(SearchModel newsContentBean, int id) {
                // These are the same three checks as in postContentList, but a successful result
                // is not cached here.
                if (newsContentBean == null) {
                    if (iResListener != null)
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.data_parse_error));
                } else if (!"1".equals(newsContentBean.code)) {
                    if (iResListener != null)
                        iResListener.errorContent(BaseApplication.instance.getString(R.string.http_error_hint, newsContentBean.code, newsContentBean.msg));
                } else {
                    if (iResListener != null)
                        iResListener.onSuccess(newsContentBean);
                }
            }
        });
    }


    /**
     * 保存新闻阅读情况
     *
     * @param context  上下文
     * @param newsId   新闻ID
     * @param readTime 阅读时间
     */
    @Override
    public void saveReadNews(Context context, String newsId, String readTime) {
        // The DAO is created lazily here and is not recreated afterwards, even if a different
        // Context is passed later.
        if (newsDao == null)
            newsDao = new NewsDao(context);
        newsDao.saveReadNews(newsId, readTime);
    }

    @Override
    public List<News> getReadNews(Context context, String newsIds) {
        // This is the same lazy creation, so a read can come before any save.
        if (newsDao == null)
            newsDao = new NewsDao(context);
        return newsDao.getReadNews(newsIds);
    }

    @Override
    public void getVersion(Context context, final ResListener<VersionModel> iResListener) {
        // No parameters are sent; the map argument is null.
        ApiService.Instance().post(URLBuilder.getVersionUrl(), null, new ICallback<VersionModel>(VersionModel.class, iResListener) {
        });
    }

    @Override
    public void deleteNewsHistory(Context context, int day) {
        // This is the same lazy DAO creation. How day limits the deletion is decided inside
        // NewsDao.
        if (newsDao == null)
            newsDao = new NewsDao(context);
        newsDao.deleteNewsHistory(day);
    }

    /**
     * 加载新闻数据
     *
     * @param time_type     时间类型
     * @param column_id     栏目
     * @param contentPage   页码
     * @param contentCounts 每页数量
     */
    @Override
    public void getContentList2(final Context context, final String time_type, final String column_id, int number, final String time, final int contentPage, final int contentCounts, final ResListener<NewsContentBean> iResListener) {
        // The same list address is used as in the first getContentList, but the request goes
        // through post2 and uses its own set of parameters.
        String url = URLBuilder.getNewListUrl();
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(contentPage));
        param.put("counts", String.valueOf(contentCounts));
        param.put("time_type", AppUtils.parseNull(time_type));
        param.put("column_id", AppUtils.parseNull(column_id));
        // A count of zero or less is sent as an empty refresh_times, so 0 and -1 both give "",
        // while 3 gives "3".
        if (number <= 0)
            param.put("refresh_times", "");
        else
            param.put("refresh_times", String.valueOf(number));
        // The single time argument fills both content_recommend_id and times.
        param.put("content_recommend_id", AppUtils.parseNull(time));
        param.put("times", AppUtils.parseNull(time));

        // Sent through ApiService.post2 rather than post, unlike the other requests in this class.
        ApiService.Instance().post2(url, param, new ICallback<NewsContentBean>(NewsContentBean.class, iResListener) {
        });
    }

    /**
     * 点赞or取消点赞
     */
    @Override
    public void setDelLikeData(String contentid, String userId, String type, final ResListener<BaseBean> iResListener) {
        String url = URLBuilder.getDelLikeDataUrl();
        Map<String, String> param = new HashMap<>();
        // The server receives contentid, userid and type; type is passed through as given to
        // select the like or unlike action.
        param.put("contentid", AppUtils.parseNull(contentid));
        param.put("userid", AppUtils.parseNull(userId));
        param.put("type", AppUtils.parseNull(type));
        ApiService.Instance().post(url, param, new ICallback<BaseBean>(BaseBean.class, iResListener) {
        });
    }

    /**
     * 获取栏目数据 2
     */
    @Override
    public void getColumnList2(final Context context, final ResListener<ColumnBean> iResListener) {
        ApiService.Instance().post(URLBuilder.getColumnUrl2(), null, new ICallback<ColumnBean>(ColumnBean.class, iResListener) {
        });
    }

    /**
     * 搜索服务
     */
    @Override
    public void getSearchServerList(final Context context, String keyWord, final int pageIndex, int pageSize, final ResListener<ServerModel2> iResListener) {
        String url = URLBuilder.getSearchServerUrl();

        Map<String, String> param = new HashMap<>();
        param.put("keyword", AppUtils.parseNull(keyWord));
        // Paging for service search uses the keys page and counts.
        param.put("page", String.valueOf(pageIndex));
        param.put("counts", String.valueOf(pageSize));

        ApiService.Instance().post(url, param, new ICallback<ServerModel2>(ServerModel2.class, iResListener) {
        });
    }

    /**
     * 搜索用户
     */
    @Override
    public void getSearchUserList(Context context, String keyWord, int pageIndex, int pageSize, ResListener<UserFansBean> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The search word is sent under nickname, and paging uses content_page and content_counts.
        param.put("nickname", AppUtils.parseNull(keyWord));
        param.put("content_page", String.valueOf(pageIndex));
        param.put("content_counts", String.valueOf(pageSize));

        ApiService.Instance().post(URLBuilder.getSearchUserUrl(), param, new ICallback<UserFansBean>(UserFansBean.class, iResListener) {
        });
    }

    @Override
    public void getSearchTopicList(Context context, String keyWord, int pageIndex, int pageSize, final ResListener<CommunityBase> callback) {
        Map<String, String> map = new HashMap<>();
        // The keyword is put in without parseNull, so a null keyWord goes into the map as null.
        map.put("content", keyWord);
        map.put("content_page", "" + pageIndex);
        map.put("content_counts", "" + pageSize);

        // A plain StringCallback is used instead of ICallback, so no result code is checked.
        // Whatever JsonUtil.parse returns for the body is passed to onSuccess.
        ApiService.Instance().post(URLBuilder.getSearchBbs(), map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("setSearchFeedData", "Exception:" + e.getMessage());
                // The exception message is only logged; the listener always gets the fixed text
                // "error".
                if (callback != null)
                    callback.errorContent("error");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setSearchFeedData", "setSearchFeedData:" + response);
                CommunityBase communityBase = JsonUtil.parse(response, CommunityBase.class);
                if (callback != null)
                    callback.onSuccess(communityBase);
            }
        });
    }

    @Override
    public void getAds(ResListener<BeanAds> resListener) {
        ApiService.Instance().post(URLBuilder.getAdsUrl(), null, new ICallback<BeanAds>(BeanAds.class, resListener) {
        });
    }

    @Override
    public void cntDownLoadAdsPic(String pic, File output, ResListener<File> resListener) {
        // The output file is split into its parent directory and file name for FileCallBack, so
        // the picture is saved at the path given by output.
        OkHttpUtils.get().url(pic).build().execute(new FileCallBack(output.getParent(), output.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (resListener != null) {
                    // On failure the listener gets error(e) first and then errorContent with an
                    // empty string.
                    resListener.error(e);
                    resListener.errorContent("");
                }
            }

            @Override
            public void onResponse(File response, int id) {
                if (resListener != null) {
                    resListener.onSuccess(response);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // This only calls the base method; progress is not passed on to resListener.
                super.inProgress(progress, total, id);
            }
        });
    }

    @Override
    public void loadRecommend(Context context, ResListener<BaseListModel<SelectCityBean>> iResListener) {}

    @Override
    public void loadCityInfo(String district, ResListener<CityModel> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The district argument is sent under the key city.
        param.put("city", AppUtils.parseNull(district));
        ApiService.Instance().post(URLBuilder.getCityInfoUrl(), param, new ICallback<CityModel>(CityModel.class, iResListener) {});
    }

    @Override
    public void getRecommendList(Activity context, String userId, String nodetime, String type, String column_id, int pageIndex, int pageSize, ResListener<NewsModel> iResListener) {
        Map<String, String> param = new HashMap<>();
        // The column is sent as categoryid, and paging uses page and pagesize, the same keys as
        // the NewsModel overload of getContentList.
        param.put("userid", AppUtils.parseNull(userId));
        param.put("categoryid", AppUtils.parseNull(column_id));
        param.put("nodetime", AppUtils.parseNull(nodetime));
        param.put("type", AppUtils.parseNull(type));
        param.put("page", String.valueOf(pageIndex));
        param.put("pagesize", String.valueOf(pageSize));
        ApiService.Instance().post(URLBuilder.getRecommendUrl(), param, new ICallback<NewsModel>(NewsModel.class, iResListener) {});
    }


    @Override
    public void getRYToken(String userId, String userName, String head_img, ResListener<TokenBean> resListener) {
        Map<String, String> param = new HashMap<>();
        // The apiToken comes from the logged-in user rather than from the arguments; only the user
        // id, name and head picture come from the caller.
        param.put("apiToken",AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        param.put("user_id", AppUtils.parseNull(userId));
        param.put("user_name", AppUtils.parseNull(userName));
        param.put("user_head_pic", AppUtils.parseNull(head_img));
        ApiService.Instance().post(URLBuilder.getRYTokenUrl(), param, new ICallback<TokenBean>(TokenBean.class, resListener) {});
    }

    @Override
    public void searchCity(int pageIndex, int pageSize, String keyWord, ResListener<SearchCityModel> resListener) {
        Map<String, String> param = new HashMap<>();
        param.put("content_page", String.valueOf(pageIndex));
        param.put("content_counts", String.valueOf(pageSize));
        // The keyword is put in without parseNull, unlike the paging values, which are always
        // converted to strings.
        param.put("keyword", keyWord);
        ApiService.Instance().post(URLBuilder.getSearchCity(), param, new ICallback<SearchCityModel>(SearchCityModel.class, resListener) {
        });
    }
}
