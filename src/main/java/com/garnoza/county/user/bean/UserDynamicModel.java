/*
 * Response wrapper whose data lists UserDynamicBean entries.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 其他用户 个人中心 动态model
 */

public class UserDynamicModel extends BaseBean implements Serializable {
    public List<UserDynamicBean> data;
}
