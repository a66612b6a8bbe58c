/*
 * Pages through user search results by keyword and lets the view follow or unfollow a listed user.
 * Each reply's UserFansBean items are copied into UserFansBean.Result rows tagged with source "2".
 * These rows are appended to the list passed to the view, or replace it on a refresh.
 * setInsertFollow and delInsertFollow show progress and call UserModel with the row's user id and
 * source. On a true status they update that row's follow_status and report its position; on an
 * error they hide progress and show a one-button dialog.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.ISearchUserView;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SearchUserPresenter extends BasePresenter<ISearchUserView> {

    private Activity context;
    private IHomeModel iHomeModel;
    private int pageIndex = 1; //起始页
    private int pageSize = 15; //每页数量
    private String keyWord;
    private boolean isRefresh ;
    /**
     * Holds rows in the Result shape used by the follow calls, which read follow_userid and source
     * from them.
     */
    private List<UserFansBean.Result> data ;
    private UserModel userModel;

    public SearchUserPresenter(Activity context, ISearchUserView mvpView) {
        super(mvpView);
        this.isRefresh = false;
        this.data = new ArrayList<>();
        this.context = context;
        iHomeModel = new HomeModelImpl();
        userModel = new UserModelImpl();
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        this.pageIndex = 1;
        this.isRefresh = true;
        loadData();
    }

    private void loadData() {
        // No request is made while the keyword is empty; refreshData and loadMoreData depend on
        // searchContent having set it.
        if(!TextUtils.isEmpty(keyWord)){
            iHomeModel.getSearchUserList(context, keyWord,pageIndex,pageSize,new ResListener<UserFansBean>(){
                @Override
                public void onSuccess(UserFansBean o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.data != null) {
                            List<UserFansBean> lists = o.data;
                            if (isRefresh) {
                                data.clear();
                            }
                            if (lists != null && lists.size() > 0) {
                                pageIndex++;
                                // Field mapping per user: head_img to follow_headpic, uid to
                                // follow_userid, nickname to follow_name and userdesc to
                                // follow_descrip; follow_status is copied as is.
                                List<UserFansBean.Result> item = new ArrayList<>();
                                for(int i=0;i<lists.size();i++){
                                    UserFansBean.Result result = new UserFansBean.Result();
                                    result.follow_headpic = lists.get(i).head_img;
                                    result.follow_userid = lists.get(i).uid;
                                    result.follow_name = lists.get(i).nickname;
                                    result.follow_status = lists.get(i).follow_status;
                                    result.follow_descrip = lists.get(i).userdesc;
                                    // Each search row gets source "2", and the follow and unfollow
                                    // calls send this value with the user id.
                                    result.source = "2";
                                    item.add(result);
                                }
                                data.addAll(item);
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                // An empty reply on a refresh still completes with the cleared
                                // list; an empty load-more ends paging and leaves pageIndex
                                // unchanged.
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    //没有数据了
                                    mvpView.loadMoreEnd(isRefresh, data);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A null body or null data is handled as a failure: loadMoreFail gets
                            // the current mode and the rows are kept.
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

    /**
     *上拉加载
     */
    public void loadMoreData(){
        this.isRefresh = false;
        loadData();
    }

    /**
     * 添加关注
     */
    public void setInsertFollow(UserFansBean.Result bean, int position) {
        // bean must be non-null; its follow_userid and source identify the user to the follow
        // call.
        mvpView.showProgress();
        userModel.setInsertFollow(context, bean.follow_userid, bean.source, new FollowResListener(true,bean.follow_userid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null) {
                    // A response whose status is false leaves the row unchanged; FollowResListener
                    // reports it to errorContent, which hides the progress.
                    if (o.data.status) {
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            // Changes the passed row in place; the view then gets only the
                            // position.
                            bean.follow_status = 1;
                            mvpView.followSuccess(position);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    // The server message is shown as the dialog text, with a confirm button from
                    // http_error_confirm and no click listener.
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void delInsertFollow(UserFansBean.Result bean, int position) {
        mvpView.showProgress();
        // Mirrors setInsertFollow: FollowResListener is built with false instead of true, and
        // success sets follow_status to 0 and calls delFollowSuccess.
        userModel.delInsertFollow(context, bean.follow_userid, bean.source, new FollowResListener(false,bean.follow_userid) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null) {
                    if (o.data.status) {
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            bean.follow_status = 0;
                            mvpView.delFollowSuccess(position);
                        }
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

    public List<UserFansBean.Result> getData(){
        // Returns the list field itself, the same object passed to the view, so later appends show
        // up through it.
        return data;
    }

    /**
     * 搜索内容
     * @param keyWord
     */
    public void searchContent(String keyWord){
        this.keyWord = keyWord;
        refreshData();
    }

    public String getKeyWord(){
        return keyWord;
    }

}
