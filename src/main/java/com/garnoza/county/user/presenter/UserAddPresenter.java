/*
 * Loads the paged list of users the current user follows and holds it in one list that the view
 * shares through getData. Each page is fetched with the api token and each item is copied from the
 * like-list shape into the fans-list result shape. The page counter moves on only after a page
 * that has items. Follow and unfollow requests change one item's follow_status and report its
 * position. refreshFollowStatus applies a follow change made elsewhere by matching the user id.
 */
package com.garnoza.county.user.presenter;

import android.content.Context;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.UserLikeBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.listenter.UserAddListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 *用户加关注
 */

public class UserAddPresenter  extends BasePresenter<UserAddListener> {
    private Context context;
    /**
     * Returned by reference from getData, so clearing or adding here changes the list the view
     * holds.
     */
    private List<UserFansBean.Result> data = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it grows only after a page that has items.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set true only by refreshData; both callbacks reset it to false after use, and it decides
     * whether data is cleared and which view callback runs.
     */
    private boolean isRefresh = false;
    /**
     * One listener serves every page request, so all paging state lives in the fields, not in the
     * call.
     */
    private ResListener<UserLikeBean> resListener = new ResListener<UserLikeBean>() {
        @Override
        public void onSuccess(UserLikeBean o) {
            if(mvpView!=null) {
                if (o != null && o.data != null) {
                    List<UserLikeBean.Result> lists = o.data;
                    // The old items are cleared only when the refresh response arrives, so the
                    // view keeps its items until then.
                    if (isRefresh) {
                        data.clear();
                    }
                    // Example: a refresh that returns 15 items clears data, copies all 15 in, and
                    // moves pageIndex from 1 to 2.
                    if (lists != null&& lists.size() > 0) {
                        pageIndex++;
                        for (UserLikeBean.Result bean : lists) {
                            UserFansBean.Result result = new UserFansBean.Result();
                            result.follow_userid = bean.userid;
                            result.follow_name = bean.username;
                            result.follow_headpic = bean.head_img;
                            result.follow_descrip = bean.intro;
                            result.follow_status=bean.follow_status;
                            data.add(result);
                        }
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        // An empty page on refresh still reports loadMoreComplete with the
                        // now-empty list; an empty load-more reports loadMoreEnd.
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh,data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh,data);
                        }
                    }
                    isRefresh = false;
                } else {
                    // A response without data goes down the failure path with an empty message.
                    errorContent("");
                }
            }
        }

        @Override
        public void errorContent(String errorContent) {
            if(mvpView!=null) {
                // isRefresh is passed before being reset, so the view knows whether a refresh or a
                // load-more failed.
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        }
    };
    private UserModel userModel;
    public UserAddPresenter(UserAddListener mvpView, Context context) {
        super(mvpView);
        this.context=context;
        userModel=new UserModelImpl();
    }
    public void refreshData(){
        pageIndex=1;
        isRefresh=true;
        loadData();
    }
    public void loadMoreData(){
        // Keeps pageIndex as the last successful page left it, so the next page in sequence is
        // requested.
        isRefresh=false;
        loadData();
    }
    private void loadData(){
        userModel.getUserLikeList( UserManager.getInstance().getApiToken()
                                     , pageIndex
                                    , pageSize
                                    , resListener);
    }
    public List<UserFansBean.Result> getData() {
        return data;
    }
    /**
     * 增加关注
     */
    public void setInsertFollow( UserFansBean.Result bean, String uid,int position) {
        mvpView.showProgress();
        // FollowResListener gets true and the uid, and its own onSuccess runs first; only
        // data.status true marks the bean followed and reports the position.
        userModel.setInsertFollow(context, uid, bean.source, new FollowResListener(true, uid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        bean.follow_status=1;
                        mvpView.followSuccess(position);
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
    /**
     * 取消关注
     */
    public void delInsertFollow( UserFansBean.Result bean,String uid,int position) {
        mvpView.showProgress();
        // Mirrors setInsertFollow, passing false to FollowResListener and setting follow_status
        // back to 0 on success.
        userModel.delInsertFollow(context, uid, bean.source, new FollowResListener(false, uid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        bean.follow_status=0;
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
    //刷新列表中的关注状态
    public void refreshFollowStatus( boolean isFollow,String uid) {
        // Stops at the first item whose follow_userid equals uid; equals is called on uid, so it
        // must not be null, and when nothing matches the view is not refreshed.
        if (data != null&&data.size()>0) {
            for (UserFansBean.Result bean : data) {
                if(uid.equals(bean.follow_userid)){
                    if(isFollow){
                        bean.follow_status=1;
                    }else{
                        bean.follow_status=0;
                    }
                    if(mvpView!=null){
                        mvpView.refreshAdapter();
                    }
                    break;
                }
            }
        }
    }
}
