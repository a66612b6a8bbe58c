package com.garnoza.county.user.listenter;

/**
 * Password update screen callbacks for progress, verification code outcome and submit success.
 */
public interface IUpdatePwdView {
    void showProgress();
    void hideProgress();
    void errorCode();
    void succeedCode();
    void submitSuccess();
}
