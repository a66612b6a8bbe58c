/*
 * Pages a user's fans or followed users into one shared list and lets the screen follow or
 * unfollow entries in it. refreshData and loadMoreData set pageIndex and isRefresh, then loadData
 * picks the fans or follow endpoint from type and hands the single resListener to it. That
 * listener merges each page into data and tells the view how the load went. setType and
 * setTargetUserId must be called before the first load. Follow and unfollow update the tapped item
 * in place and report its position, while refreshFollowStatus applies a change made elsewhere.
 */
package com.garnoza.county.user.presenter;

import android.content.Context;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FansListener;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class FansPresenter extends BasePresenter<FansListener> {

    /**
     * Owned here and returned directly by getData, so the view's adapter sees each clear and
     * addAll.
     */
    private List<UserFansBean.Result> data = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and moves up only when a page with items arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set by refreshData and cleared by loadMoreData and after every response, so the callback
     * knows whether to replace or append.
     */
    private boolean isRefresh = false;
    private UserModel userModel;
    /**
     * 0 selects the fans list and any other value selects the follow list. It is also passed to
     * FollowResListener.
     */
    private int type;
    private Context context;
    private String targetUserId;

    public FansPresenter(FansListener mvpView, Context context) {
        super(mvpView);
        userModel = new UserModelImpl();
        this.context = context;
    }

    public void refreshData(){
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    public void loadMoreData(){
        isRefresh = false;
        loadData();
    }

    private void loadData(){
        // isGuest is 1 when the shown list belongs to the current user and 2 otherwise.
        int isGuest = 2;
        if (UserManager.getInstance().getUserId().equals(targetUserId)){
            isGuest = 1;
        }
        if (type == 0){
            userModel.getUserFansList(context, UserManager.getInstance().getUserId(), pageIndex, pageSize, targetUserId, isGuest, resListener);
        }else{
            userModel.getUserFollowList(context, UserManager.getInstance().getUserId(), pageIndex, pageSize, targetUserId, isGuest, resListener);
        }
    }

    private ResListener<UserFansBean> resListener = new ResListener<UserFansBean>() {
        @Override
        public void onSuccess(UserFansBean o) {
            if (mvpView != null){
                // A missing body or list goes to errorContent(""), so the view gets loadMoreFail
                // just as for a network error.
                if (o == null || o.res == null || o.res.data == null){
                    errorContent("");
                    return;
                }

                List<UserFansBean.Result> lists = o.res.data;
                if (isRefresh){
                    data.clear();
                }
                // Example: a refresh returns 15 items, so data is cleared and filled with 15, and
                // pageIndex becomes 2. The next loadMoreData asks for page 2, and if that page is
                // empty, loadMoreEnd marks the end. An empty refresh instead reports
                // loadMoreComplete with the now-empty list.
                if (lists != null && lists.size() > 0){
                    pageIndex++;
                    data.addAll(lists);
                    mvpView.loadMoreComplete(isRefresh, data);
                }else{
                    if (isRefresh){
                        mvpView.loadMoreComplete(isRefresh, data);
                    }else{
                        mvpView.loadMoreEnd(isRefresh, data);
                    }
                }
                isRefresh = false;
            }
        }

        @Override
        public void errorContent(String errorContent) {
            if (mvpView != null){
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        }
    };

    public List<UserFansBean.Result> getData() {
        return data;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 插入关注
     */
    public void setInsertFollow(final UserFansBean.Result bean, final String uid, final int position){
        mvpView.showProgress();
        userModel.setInsertFollow(context, uid, bean.source, new FollowResListener(true, uid, type) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                // Only a reply whose data.status is true marks the item followed (follow_status 1)
                // and reports its position to the view.
                if (o != null && o.data != null && o.data.status){
                    if(mvpView != null){
                        bean.follow_status = 1;
                        mvpView.followSuccess(position);
                        mvpView.hideProgress();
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
    public void delInsertFollow(final UserFansBean.Result bean, final String uid, final int position){
        mvpView.showProgress();
        // Mirrors setInsertFollow: a true status sets follow_status to 0 and reports
        // delFollowSuccess for the same position.
        userModel.delInsertFollow(context, uid, bean.source, new FollowResListener(false, uid, type){
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status){
                    if(mvpView != null) {
                        bean.follow_status = 0;
                        mvpView.delFollowSuccess(position);
                        mvpView.hideProgress();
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
     * 更新当前数据是否关注
     */
    public void refreshFollowStatus(boolean isFollow, String uid){
        // Updates only the first item whose follow_userid equals uid, then refreshes the adapter
        // and stops. If no item matches, nothing changes and the view is not refreshed. uid must
        // not be null.
        if (data != null && data.size() > 0){
            for (UserFansBean.Result bean : data){
                if (uid.equals(bean.follow_userid)){
                    if (isFollow){
                        bean.follow_status = 1;
                    }else{
                        bean.follow_status = 0;
                    }
                    if (mvpView != null){
                        mvpView.refreshAdapter();
                    }
                    return;
                }
            }
        }
    }
}
