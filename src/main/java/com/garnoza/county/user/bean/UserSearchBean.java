/*
 * Response wrapper whose data lists matching users as UserBean entries.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户搜索返回数据
 */

public class UserSearchBean extends BaseBean implements Serializable {

    public List<UserBean> data;
}
