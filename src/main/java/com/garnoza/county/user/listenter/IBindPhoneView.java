/*
 * Phone-binding screen callbacks: progress, code send outcome, the current binding state with its
 * number, and binding success.
 */
package com.garnoza.county.user.listenter;

/**
 * 绑定手机视图回调
 */
public interface IBindPhoneView {
    void showProgress();
    void hideProgress();
    void errorCode();
    void setCode();
    void succeedCode();
    void isBinding(boolean isBinding, String phone);
    void bindingSuccess();
}
