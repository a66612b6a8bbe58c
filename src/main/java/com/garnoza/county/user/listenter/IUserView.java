package com.garnoza.county.user.listenter;

import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.UserBean;

/**
 * User screen callbacks: show the profile, progress, the user's auth result, the unread message
 * count and the server auth result.
 */
public interface IUserView {

    void setUserInfo(UserBean user);

    void showProgress();

    void hideProgress();

    void setAuthText(UserAuthBean.Result result);

    void setUnReadMessageCount(int count);

    void setServerAuth(ServerAuthBean.Result result);
}
