/*
 * Pages the topics followed by the user behind the current API token into one list that getData
 * exposes to the view. refreshData restarts at page 1 and loadMoreData continues from pageIndex.
 * Each response either replaces or extends data depending on isRefresh, which is reset once the
 * reply is handled.
 */
package com.garnoza.county.user.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.FollowTopicModel;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FollowTopicListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class FollowTopicPresenter extends BasePresenter<FollowTopicListener> {

    private List<FollowTopicModel.Result> data = new ArrayList<>();
    /**
     * The next page to ask for. It advances only after a page with items, so a failed or empty
     * page is requested again on the next load.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private UserModel userModel;
    private String targetUserId;

    public FollowTopicPresenter(FollowTopicListener mvpView) {
        super(mvpView);
        userModel = new UserModelImpl();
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
        userModel.getMyFollowTopic(UserManager.getInstance().getApiToken(), pageIndex, pageSize, new ResListener<FollowTopicModel>() {
            @Override
            public void onSuccess(FollowTopicModel o) {
                if (mvpView != null){
                    // A null reply or list counts as a failure and goes through errorContent,
                    // which gives the view loadMoreFail.
                    if (o == null || o.data == null){
                        errorContent("");
                        return;
                    }

                    List<FollowTopicModel.Result> lists = o.data;
                    if (isRefresh){
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0){
                        pageIndex++;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    }else{
                        // For an empty page, a refresh reports a completed, empty list, while a
                        // load-more tells the view the end was reached.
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
        });
    }

    public List<FollowTopicModel.Result> getData() {
        return data;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
