/*
 * Login view callbacks: progress display, login result and result of sending the code.
 */
package com.garnoza.county.login.listener;

public interface LoginListener {
    void showProgress();
    void hideProgress();
    void succeedLogin();
    void failureLogin();
    void succeedCode();
    void errorCode();

}
