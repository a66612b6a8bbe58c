package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.user.listenter.IUserIntegralView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

public class UserIntegralPresenter extends BasePresenter<IUserIntegralView> {
    private UserModel userModel;
    private Activity context;

    public UserIntegralPresenter(IUserIntegralView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
    }





}
