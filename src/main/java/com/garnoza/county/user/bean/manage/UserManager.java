/*
 * Holds the signed-in user's profile as a process-wide singleton. The profile is cached in memory
 * and persisted through PreferenceHelper under "user_bean". The id, token and name getters fall
 * back to defaults when nothing is stored, and login checks treat any loaded profile as signed in.
 * deleteUserInfo clears the cache and blanks the stored profile and related server data. The
 * list-page mobile-data hint lives only in memory, while the RongYun token is read and written
 * straight through preferences.
 */
package com.garnoza.county.user.bean.manage;

import android.content.Context;
import android.text.TextUtils;

import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.util.PreferenceHelper;

/**
 * description: 用户管理类
 */
public class UserManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static UserManager instance = new UserManager();
    private UserBean mUserInfo; //用户信息
    /**
     * Not persisted, so it starts false in every new process.
     */
    private boolean mobileNetHint; //列表页移动数据提示状态标记


    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    public UserBean getUserInfo() {
        // Reads from preferences only while the cache is empty, so the first read after startup or
        // after deleteUserInfo hits storage and later reads reuse the cached object.
        if (mUserInfo == null){
            mUserInfo = PreferenceHelper.getInstance().getObject("user_bean",UserBean.class);
        }
        return mUserInfo;
    }
    /**
     * Updates memory and storage together so the two stay in step; the next getUserInfo returns
     * this object without a reload.
     */
    public void updateUserInfo(UserBean userInfo){
        mUserInfo = userInfo;
        PreferenceHelper.getInstance().setObject("user_bean",userInfo);
    }

    /**
     * 用户退出登录
     */
    public void deleteUserInfo() {
        mUserInfo = null;
        // Blanks the stored profile and two server data entries and resets the merchant error
        // flag; the RongYun token is not touched here.
        PreferenceHelper.getInstance().storeStringShareData("user_bean", "");
        PreferenceHelper.getInstance().storeStringShareData("server_apply_data", "");
        PreferenceHelper.getInstance().storeStringShareData("server_public_data", "");
        PreferenceHelper.getInstance().storeBooleanShareData("merchantErrorHint", false);
    }

    public String getUserId() {

        // Gives "0" when no profile is loaded or its uid is empty, so callers always get a
        // non-null id.
        return getInstance().getUserInfo() != null && !TextUtils.isEmpty(getInstance().getUserInfo().uid) ?
                getInstance().getUserInfo().uid : "0";
    }

    public String getApiToken() {

        return getInstance().getUserInfo() != null && !TextUtils.isEmpty(getInstance().getUserInfo().apiToken) ?
                getInstance().getUserInfo().apiToken : "";
    }

    public String getUserName() {

        return getInstance().getUserInfo() != null && !TextUtils.isEmpty(getInstance().getUserInfo().nickname) ?
                getInstance().getUserInfo().nickname : "";
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public boolean isLogin() {

        // Any non-null profile counts as signed in, and this call can trigger the lazy load from
        // preferences.
        if (getUserInfo() == null)
            return false;
        else
            return true;
    }

    /**
     * 验证是否登录
     *
     * @param context
     * @return
     */
    public boolean loginVerify(Context context) {
        // When not signed in it opens the login screen and returns false, so callers can stop the
        // action they guarded.
        if (!getInstance().isLogin()) {
            JumpMethod.jumpToLogin(context);
            return false;
        } else {
            return true;
        }
    }

    public boolean isMobileNetHint() {
        return mobileNetHint;
    }

    public void setMobileNetHint(boolean mobileNetHint) {
        this.mobileNetHint = mobileNetHint;
    }

    /**
     * 获取融云token
     * @return
     */
    public String getRongYunToken(){
        // Returns an empty string when no token has been stored.
        return PreferenceHelper.getInstance().getStringShareData("rongYunToken","");
    }
    /**
     * 存储融云token
     * @param token
     */
    public void setRongYunToken(String token){
        PreferenceHelper.getInstance().storeStringShareData("rongYunToken",token);
    }




}
