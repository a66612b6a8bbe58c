package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.ZanResultBean;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.UserDynamicBean;
import com.garnoza.county.user.bean.UserDynamicModel;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserDynamicView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicPresenter extends BasePresenter<IUserDynamicView> {
    private INewsDetailModel iNewsDetailModel;
    private UserModel userModel;
    private Activity context;

    private List<UserDynamicBean> data = new ArrayList<>();

    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private String targetUserId;

    public UserDynamicPresenter(IUserDynamicView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
        iNewsDetailModel = new NewsDetailImpl();
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        userModel.getMyMyDynamicList(context, targetUserId, 0, pageIndex, pageSize, new ResListener<UserDynamicModel>() {
            @Override
            public void onSuccess(UserDynamicModel o) {
                if (!isFinishing(UserDynamicPresenter.this.context)) {
                    List<UserDynamicBean> lists = o != null ? o.data : null;
                    if (isRefresh) {
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        pageIndex++;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                    }

                    isRefresh = false;
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(UserDynamicPresenter.this.context)) {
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

    public List<UserDynamicBean> getData() {
        return data;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void deleteComment(String id, final int position){
        if (UserManager.getInstance().loginVerify(context)){
            mvpView.showProgress();
            iNewsDetailModel.deleteComment(context, id, 0, new ResListener<ZanResultBean>() {
                @Override
                public void onSuccess(ZanResultBean o) {
                    if (!isFinishing(context)){
                        if(position >= 0 && position < data.size()){
                            data.remove(position);
                        }
                        mvpView.notifyItemRemoved(position);
                        mvpView.hideProgress();
                    }

                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)){
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                    }

                }
            });
        }
    }
}
