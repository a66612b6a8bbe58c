/*
 * Drives a user search screen: it keeps the keyword, a page counter and one growing result list,
 * asks IHomeModel for each page and hands the list to UserSearchListener. searchContent and
 * refreshData start over from page 1, while loadMoreData asks for the page after the last one that
 * returned rows; both go through loadData, whose callback turns each hit into a
 * UserFansBean.Result. Search history is stored as a JSON array under one SharedPreferences key:
 * getHistoryData reads it, addSearchLog edits a list in memory and setHistoryData writes it back.
 * Follow and unfollow go through UserModel and update the tapped row's follow_status on success.
 */
package com.garnoza.county.user.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.listenter.UserSearchListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter extends BasePresenter<UserSearchListener> {
    /**
     * Rows gathered across pages. The same list object is passed to the view and returned by
     * getData, and a refresh clears it in place.
     */
    private List<UserFansBean.Result> data = new ArrayList<>();
    private Context context;
    /**
     * 1-based number of the next page to request. It only advances after a page comes back
     * non-empty.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * True while the pending request is a refresh. The callback reads it to decide whether to
     * clear data and which view method to call, then resets it to false.
     */
    private boolean isRefresh = false;
    private List<CitySearchBean> citySearchBeans = new ArrayList<>();
    private IHomeModel iHomeModel = new HomeModelImpl();

    private UserModel userModel = new UserModelImpl();

    public UserSearchPresenter(UserSearchListener mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    /**
     * 读取本地sp中保存的搜索历史
     */
    public void getHistoryData() {
        // A missing key or an empty value leads to an empty list below, so the view always gets a
        // non-null list.
        String historyData = context.getSharedPreferences("world", Context.MODE_PRIVATE).getString("search_user_history", "");
        List<SearchHistoryBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(historyData)) {
            List<SearchHistoryBean> localList = new Gson().fromJson(historyData, new TypeToken<ArrayList<SearchHistoryBean>>() {}.getType());
            if (localList != null && localList.size() > 0) {
                list.addAll(localList);
            }
        }
        if (mvpView != null) {
            mvpView.setHistoryData(list);
        }

    }

    /**
     * 保存历史数据到本地sp
     */
    public void setHistoryData(Context context, List<SearchHistoryBean> data) {
        // Null data writes nothing and leaves the stored history as it was. commit() writes
        // synchronously before returning.
        if (data != null) {
            String json = new Gson().toJson(data);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("search_user_history", json);
            edit.commit();
        }
    }

    /**
     * Edits the given list in place and does not save it, so call setHistoryData afterwards.
     * Earlier entries with the same name are removed, so the name moves to the front instead of
     * appearing twice.
     */
    public void addSearchLog(List<SearchHistoryBean> data, String name) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                SearchHistoryBean bean = data.get(i);
                if (name.equals(bean.name)) {
                    data.remove(i);
                }
            }
            data.add(0, new SearchHistoryBean(SearchHistoryBean.TYPE_HISTORY, name));
            // Only one entry is dropped per call. A full list of 20 plus a new name gives 21, and
            // removing the last entry brings it back to 20.
            if (data.size() > 20) {
                //防止查询记录越来约多,超过20条删除一条
                data.remove(data.size() - 1);
            }
        }
    }

    public void refreshData() {
        // Starting again from page 1 with isRefresh set makes the callback replace the list
        // instead of appending to it.
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    /**
     * Set by searchContent. While it is null or empty, loadData sends no request and the view gets
     * no callback.
     */
    private String keyWord;

    private void loadData() {
        if (!TextUtils.isEmpty(keyWord)) {
            iHomeModel.getSearchUserList(context, keyWord, pageIndex, pageSize, new ResListener<UserFansBean>() {
                @Override
                public void onSuccess(UserFansBean o) {
                    if (mvpView != null) {
                        if (o != null && o.data != null) {
                            List<? extends UserFansBean> lists = o.data;
                            if (isRefresh) {
                                // The list is cleared only once a response arrives, so the old
                                // rows stay on screen while a refresh request is pending.
                                data.clear();
                            }

                            if (lists != null && lists.size() > 0) {
                                // Example: a refresh returns 15 rows, so data holds 15 and
                                // pageIndex becomes 2. The next loadMoreData asks for page 2 and
                                // appends to the list.
                                pageIndex++;
                                List<UserFansBean.Result> item = new ArrayList<>();
                                for (int i = 0; i < lists.size(); i++) {
                                    UserFansBean.Result result = new UserFansBean.Result();
                                    result.follow_headpic = lists.get(i).head_img;
                                    result.follow_userid = lists.get(i).uid;
                                    result.follow_name = lists.get(i).nickname;
                                    result.follow_status = lists.get(i).follow_status;
                                    result.follow_descrip = lists.get(i).userdesc;
                                    // Every search hit is tagged with source "2", which
                                    // setInsertFollow and delInsertFollow send back along with the
                                    // user id.
                                    result.source = "2";
                                    item.add(result);
                                }
                                data.addAll(item);
                                mvpView.loadMoreComplete(isRefresh, data);

                            } else {
                                //没有数据
                                if (isRefresh) {
                                    // An empty refresh still completes normally and hands over the
                                    // just-cleared list. An empty load-more signals the end of the
                                    // results instead.
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    mvpView.loadMoreEnd(isRefresh, data);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A null body or null data is reported as a failure with an empty
                            // message.
                            errorContent("");
                        }

                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (mvpView != null) {
                        // The failure reports whether it was a refresh, then clears the flag.
                        // pageIndex is left unchanged, so a retry asks for the same page.
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }

    }


    public void loadMoreData() {
        // Keeps pageIndex where the last non-empty page left it.
        isRefresh = false;
        loadData();
    }

    public void setInsertFollow(final UserFansBean.Result bean, final int position) {
        mvpView.showProgress();
        // FollowResListener is built with true and the target id. Its own onSuccess runs first
        // through super, before this override updates the row.
        userModel.setInsertFollow(context, bean.follow_userid, bean.source, new FollowResListener(true, bean.follow_userid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        // The bean is the row object itself, so setting follow_status here changes
                        // the list item that the view redraws at position.
                        bean.follow_status = 1;
                        mvpView.followSuccess(position);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    // Errors show a one-button dialog with the message from the server.
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    public void delInsertFollow(final UserFansBean.Result bean, final int position) {
        mvpView.showProgress();
        userModel.delInsertFollow(context, bean.follow_userid, bean.source, new FollowResListener(false, bean.follow_userid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        // Works like setInsertFollow, except the listener gets false and a success
                        // sets follow_status back to 0.
                        bean.follow_status = 0;
                        mvpView.delFollowSuccess(position);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    public List<UserFansBean.Result> getData() {
        return data;
    }

    /**
     * Replaces the keyword and restarts from page 1, so results for an earlier keyword are cleared
     * when the first response arrives.
     */
    public void searchContent(String keyWord) {
        this.keyWord = keyWord;
        refreshData();
    }

    public String getKeyWord() {
        return keyWord;
    }
}
