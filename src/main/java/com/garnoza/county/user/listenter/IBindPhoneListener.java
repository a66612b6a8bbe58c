package com.garnoza.county.user.listenter;

/**
 *
 * @function: 绑定手机监听器
 */
public interface IBindPhoneListener {
    /**
     * 绑定手机
     * @param mobile
     */
    void bindPhone(String mobile,String smscode,String oldPassword);

    /**
     * 发送验证码
     * @param mobile
     */
    void sendVerifyCode(String mobile);
}
