package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserBean;

/**
 * User info screen callbacks: progress toggles, the updated profile after a save, and upload
 * success.
 */
public interface IUserInfoView {
    void showProgress();
    void hideProgress();
    void updateSuccess(UserBean user);
    void uploadSuccess();
}
