package com.garnoza.county.user.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.mode.ICommunityModel;
import com.garnoza.county.community.mode.Model;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.listenter.UserDynamicListener2;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserDynamicPresenter2 extends BasePresenter<UserDynamicListener2> {
    private UserModel userModel;
    private IServerModel iServerModel;
    private Model model;

    private List<CommunityHotBean> data = new ArrayList<>();

    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    public String userId;

    public UserDynamicPresenter2(UserDynamicListener2 mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
        userModel = new UserModelImpl();
        model = new ICommunityModel();
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    private void loadData() {

       model.setUserTopicData(userId, pageIndex, new ICallback<CommunityBase>(CommunityBase.class) {
            @Override
            public void onResponse(CommunityBase response, int id) {
                if (null != mvpView) {
                    if (null != response) {
                        List<CommunityHotBean> item = response.data;
                        if (item != null && item.size() > 0) {
                            for (int i = 0; i < item.size(); i++) {
                                item.get(i).setStyleType(1);
                            }

                            if (isRefresh) {
                                data.clear();
                            }
                            data.addAll(item);
                            mvpView.loadMoreComplete(isRefresh, data);
                            pageIndex++;

                        } else {
                            if (isRefresh) {
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                mvpView.loadMoreEnd(isRefresh, data);
                            }
                        }
                        isRefresh = false;
                    } else {
                        mvpView.loadMoreComplete(isRefresh, data);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });
    }

    public List<CommunityHotBean> getData() {
        return data;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }




}
