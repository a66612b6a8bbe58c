/*
 * Response wrapper whose data carries one UserBean.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 登录、个人信息model返回值
 */

public class UserModelBean extends BaseBean implements Serializable {

    public UserBean data;
}
