/*
 * View callbacks for password reset: progress, result of sending the code, and a successful
 * submit.
 */
package com.garnoza.county.login.listener;

public interface ForgetListener {
    void showProgress();
    void hideProgress();
    void succeedCode();
    void errorCode();
    void submitSuccess();
}
