/*
 * Loads a paged list of one user's articles, videos or photo sets and deletes chosen items. The
 * caller sets userId, type and source before calling refreshData. loadData maps the numeric type
 * to a text filter and sends status 0 for the signed-in user's own items or 4 for anyone else's.
 * Pages are kept in one list shared through getData. Deletion sends the chosen ids as a JSON array
 * and, when the server returns a true status, removes the matching items locally before refreshing
 * the view.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.ResultBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserArticleView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/*
 *个人中心我的文章
 */
public class UserArticlePresenter extends BasePresenter<IUserArticleView> {
    private Activity context;
    private UserModel userModel;
    private List<News> data = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private String userId;//文章所属用户id
    private int type;//1 文字 4 视频 6 图集
    private String source;
    public UserArticlePresenter(IUserArticleView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();

    }

    /**
     * loadData compares userId with the signed-in id, so setUserId should come first; with userId
     * still null the comparison fails and status 4 is used.
     */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }
    private void loadData() {
        String  mtype="";
        // Example: type 4 gives video; any type other than 1, 4 or 6 leaves the filter as the
        // empty string.
        switch (type){
            case 1:
                mtype="text";
                break;
            case 4:
                mtype="video";
                break;
            case 6:
                mtype="photos";
                break;
        }
        // Stays 0 when userId equals the signed-in user's id and becomes 4 otherwise; no other
        // value is sent.
        int	status=0;
        //判断是自己的文章还是别人的
        if(UserManager.getInstance().getUserId().equals(userId)){
            //自己
        }else{
            //别人的
            status=4;
        }
        userModel.getMyVideoOrArticleList(context, source, status,userId, pageIndex,pageSize,mtype,new ResListener<NewsModel>() {
            @Override
            public void onSuccess(NewsModel o) {
                if (!isFinishing(context)) {
                    // The items come from res.data; a missing res or data is treated as an error
                    // with an empty message.
                    if (o != null&&o.res!=null&&o.res.data!=null) {
                        List<News> lists = o.res.data;
                        if (isRefresh) {
                            data.clear();
                        }
                        // Example: a load-more that returns no items after pages 1 and 2 leaves
                        // pageIndex at 3 and calls loadMoreEnd.
                        if (lists != null && lists.size() > 0) {
                            pageIndex++;
                            data.addAll(lists);
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            if (isRefresh) {
                                mvpView.loadMoreComplete(isRefresh,data);
                            } else {
                                mvpView.loadMoreEnd(isRefresh,data);
                            }
                        }
                        isRefresh = false;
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
        });
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }
    public void deleteNews(final List<String> ids){
        mvpView.showProgress();
        // ids is serialized with Gson into a JSON array string such as ["a","b"] and sent with the
        // signed-in user's id.
        userModel.deleteNews(UserManager.getInstance().getUserId(), new Gson().toJson(ids), new ResListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean o) {
                if (!isFinishing(context)) {
                    // Only a true res.status removes items; anything else calls errorContent with
                    // a fixed failure message, which hides progress and shows the dialog.
                    if (o != null&&o.res!=null&&o.res.status) {
                        if (mvpView != null) {
                            // Local removal comes before refreshAdapter so the view redraws
                            // without the deleted items.
                            removeNews(ids);
                            mvpView.refreshAdapter();
                            mvpView.hideProgress();
                        }
                    }else{
                        errorContent("删除失败");
                    }
                }
            }
            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)  ) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                    }
                }
            }
        });
    }
    /**
     * Matches are collected first and removed after the loop, since removing from data while
     * iterating it would throw; null ids are skipped, and ids with no matching news_id change
     * nothing.
     */
    private void removeNews(List<String> ids){
        if (ids != null&&ids.size()>0&&data!=null&&data.size()>0) {
            List<News> list=new ArrayList<>();
            for(News bean:data){
                for(String id:ids){
                    if (id != null&&id.equals(bean.news_id)) {
                        list.add(bean);
                    }
                }
            }
            data.removeAll(list);
        }
    }
    public List<News> getData() {
        return data;
    }

    /**
     * userId, type and source are read by loadData on every request, so a change takes effect on
     * the next load.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
