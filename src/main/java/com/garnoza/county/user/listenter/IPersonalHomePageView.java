/*
 * Personal home page callbacks: show the user, close, report follow or unfollow with updated info,
 * progress, and upload success.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserBean;

public interface IPersonalHomePageView {
    void setUserInfo(UserBean user);

    void finishActivity();

    void followSuccess(UserBean info);

    void delFollowSuccess(UserBean info);

    void showProgress();

    void hideProgress();

    void uploadSuccess();
}
