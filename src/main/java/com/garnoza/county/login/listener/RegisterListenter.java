/*
 * Registration view callbacks, with the same six methods as LoginListener.
 */
package com.garnoza.county.login.listener;

public interface RegisterListenter {
    void showProgress();
    void hideProgress();
    void succeedLogin();
    void failureLogin();
    void succeedCode();
    void errorCode();
}
