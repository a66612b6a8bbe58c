/*
 * Defines the home-module data operations that screens call: column and news lists, searches,
 * likes, version and ads, city lookup, recommendations and a messaging token. Every network
 * operation returns nothing and reports its result later through the ResListener it receives. The
 * read-history operations work on locally stored records, and getReadNews is the only method that
 * returns its result directly.
 */
package com.garnoza.county.home.mode;

import android.app.Activity;
import android.content.Context;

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
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.bean.BaseListModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.SearchModel;
import com.garnoza.county.server.bean.ServerModel2;
import com.garnoza.county.user.bean.UserFansBean;

import java.io.File;
import java.util.List;

/**
 * 首页
 */
public interface IHomeModel {
    /**
     * 获取栏目数据
     */
    void getColumnList(Context context, int columnType, ResListener<ColumnBean> iResListener);

    /**
     * 加载新闻数据
     *  @param context       上下文
     * @param columnId      栏目ID
     * @param contentPage   页码
     * @param contentCounts 每页展示数量
     */
    void getContentList(Context context, String columnId, int columnSign, int columnType, int contentPage, int contentCounts, ResListener<NewsContentBean> iResListener);

    /**
     * This overload fetches a NewsModel page by category only, with no sign or type arguments.
     */
    void getContentList(Context context, String columnId, int contentPage, int contentCounts, ResListener<NewsModel> iResListener);

    /**
     * 加载新闻数据
     *  @param context       上下文
     * @param keyword       搜索关键字
     * @param contentPage   页码
     * @param contentCounts 每页展示数量
     */
    void getSearchContentList(Context context, String keyword, int contentPage, int contentCounts, ResListener<NewsModel> iResListener);


    /**
     * 获取搜索历史
     */
    void getSearchLogList(Context context, String macAddress, ResListener<SearchModel> iResListener);

    /**
     * 保存新闻阅读情况
     *  @param context  上下文
     * @param newsId   新闻ID
     * @param readTime 阅读时间
     */
    void saveReadNews(Context context, String newsId, String readTime);

    /**
     * This is the only method here that returns its result directly instead of through a listener.
     * The records come from local storage, not the network.
     */
    List<News> getReadNews(Context context, String newsIds);

    /**
     * 获取版本
     */
    void getVersion(Context context, ResListener<VersionModel> iResListener);

    /**
     * Removes stored read-history records, using day as the limit the storage layer applies.
     */
    void deleteNewsHistory(Context context, int day);

    /**
     * 加载新闻数据
     *
     * @param time_type     时间类型
     * @param column_id     栏目
     * @param contentPage   页码
     * @param contentCounts 每页数量
     */
    void getContentList2(Context context, String time_type, String column_id, int number, String time, int contentPage, int contentCounts, ResListener<NewsContentBean> iResListener);

    /**
     * 点赞or取消点赞
     */
    void setDelLikeData(String contentid, String userId, String type, ResListener<BaseBean> iResListener);

    /**
     * 获取栏目数据 2
     */
    void getColumnList2(Context context, ResListener<ColumnBean> iResListener);

    /**
     * 搜索服务
     */
    void getSearchServerList(Context context, String keyWord, int pageIndex, int pageSize, ResListener<ServerModel2> iResListener);

    /**
     * 搜索用户
     */
    void getSearchUserList(Context context, String keyWord, int pageIndex, int pageSize, ResListener<UserFansBean> iResListener);

    /*
    *搜索话题
     */
    void getSearchTopicList(Context context, String keyWord, int pageIndex, int pageSize, ResListener<CommunityBase> callback);

    /**
     * 获取广告
     */
    void getAds(ResListener<BeanAds> resListener);

    /**
     * Downloads the picture at the URL pic into the file output. On success the listener receives
     * that file.
     */
    void cntDownLoadAdsPic(String pic, File output, ResListener<File> resListener);

    /**
     * Takes a listener for a list of SelectCityBean entries.
     */
    void loadRecommend(Context context, ResListener<BaseListModel<SelectCityBean>> resListener);

    /**
     * Looks up city information for the given district name.
     */
    void loadCityInfo(String district, ResListener<CityModel> iResListener);

    /**
     * Fetches a page of recommended news for a user and column. The nodetime and type values are
     * sent as given.
     */
    void getRecommendList(Activity context, String userId, String nodetime, String type, String column_id,int pageIndex, int pageSize, ResListener<NewsModel> iResListener);

    /**
     * Requests a token for the given user's id, name and head picture; the result comes back as a
     * TokenBean.
     */
    void getRYToken(String userId, String userName, String head_img, ResListener<TokenBean> resListener);

    /**
     * Pages through cities that match a keyword.
     */
    void searchCity(int pageIndex, int pageSize, String keyword, ResListener<SearchCityModel> resListener);
}
