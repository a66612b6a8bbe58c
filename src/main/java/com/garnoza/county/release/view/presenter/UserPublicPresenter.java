/*
 * Presenter for a UserPublicListener view. It only passes the view to BasePresenter, and
 * setTextData has an empty body.
 */
package com.garnoza.county.release.view.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.release.view.listener.UserPublicListener;

public class UserPublicPresenter extends BasePresenter<UserPublicListener> {

    public UserPublicPresenter(UserPublicListener mvpView) {
        super(mvpView);
    }


    public void setTextData(){
    }


}
