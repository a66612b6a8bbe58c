/*
 * Sets up the chat, crash-reporting, push and sharing libraries and handles main-screen startup
 * tasks: version check, splash advertisement and the RongIM chat connection. The chat flow is
 * startRongIM, then getRongYunToken, which uses a cached token or calls getServerRongYunToken,
 * then connect. A successful connection installs a user-info provider that fetches profiles from
 * the server and pushes them into RongIM's cache. A rejected token clears the cached one and, only
 * the first time for this presenter, requests a new one. Results reach the screen through
 * MainListener.
 */
package com.garnoza.county.home.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.BeanAds;
import com.garnoza.county.home.bean.TokenBean;
import com.garnoza.county.home.bean.VersionModel;
import com.garnoza.county.home.listener.MainListener;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.PreferenceHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * 首页的 逻辑操作
 */

public class MainPresenter {

    //视图层抽象
    private MainListener mvpView;
    //首页model
    private IHomeModel iHomeModel = new HomeModelImpl();
    /**
     * Used for library setup, the connect check and user-info requests, and held for the
     * presenter's lifetime.
     */
    private Context context;
    /**
     * Created lazily on the first user-info lookup.
     */
    private UserModel userMode;
    //token错误标识符
    private boolean tokenFlag;

    public MainPresenter(MainListener mvpView, Context context) {
        this.mvpView = mvpView;
        this.context = context;
    }

    /**
     * Each library call uses the context given to the constructor; the other public methods are
     * called separately.
     */
    public void init() {
        initRongIM();
        initLogHandle();
        initPush();
        initUmeng();
    }

    //评论插件初始化
    private void initRongIM() {

        RongIM.init(context);
    }


    //日志收集初始化
    private void initLogHandle() {
        //蒲公英
        PgyCrashManager.register(context);
    }

    //推送插件初始化
    private void initPush() {

        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    //友盟分享插件的初始化
    private void initUmeng() {
        Config.DEBUG = true;
        UMShareAPI.get(context);
    }

    public void checkVersion() {
        // The update prompt appears only when AppUtils.isNewer judges the server version newer
        // than BaseApplication.APP_VERSION_NAME; failures get the listener's default handling.
        iHomeModel.getVersion(null, new ResListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel o) {
                if (checkResult(o) && o.data != null && AppUtils.isNewer(o.data.version, BaseApplication.APP_VERSION_NAME)) {
                    if (mvpView != null) {
                        mvpView.updateAPK(o.data);
                    }
                }
            }
        });

    }

    public void getAdvertising() {
        // Image path saved by an earlier successful getAds.
        String imagePath = PreferenceHelper.getInstance().getStringShareData("Advertising", "");
        // With a saved path, that image shows at once and the fetch only refreshes storage,
        // because isCache true keeps the new image off screen. Example: with no saved path
        // getAds(false) shows the download; on the next call the saved path is shown immediately.
        if (!TextUtils.isEmpty(imagePath)) {
            if (mvpView != null) {
                mvpView.showFileImg(imagePath);
            }
            getAds(true);
        } else {
            getAds(false);
        }
    }


    public void getAds(final boolean isCache) {
        iHomeModel.getAds(new ResListener<BeanAds>() {
            @Override
            public void onSuccess(BeanAds o) {
                // A null response or empty data goes to errorContent, which only logs.
                if (o == null || TextUtils.isEmpty(o.data)) {
                    errorContent("");
                } else {
                    String pic = URLBuilder.getImagePath(o.data);
                    // The image path and the click URL are stored together so they stay paired.
                    if (!TextUtils.isEmpty(pic)) {
                        PreferenceHelper.getInstance().storeStringShareData("Advertising", pic);
                        PreferenceHelper.getInstance().storeStringShareData("Advertising_Web", AppUtils.parseNull(o.url));
                        if (!isCache&&mvpView != null) {
                            mvpView.showFileImg(pic);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                StarLog.e("MainPresenter", "广告图加载失败=" + errorContent);
            }
        });
    }

    public void startRongIM() {
        if (UserManager.getInstance().isLogin()) {
            getRongYunToken();
        }
    }

    //得到融云唯一标识
    private void getRongYunToken() {
        // Token cached in UserManager by an earlier server request.
        String RongYunToken = UserManager.getInstance().getRongYunToken();
        if (TextUtils.isEmpty(RongYunToken)) {
            //如果本地存储token没有则向后台请求
            getServerRongYunToken();
        } else {
            //有直接链接融云服务器
            Log.e("MainPresenter", "本地存储的token");
            connect(RongYunToken);

        }
    }

    /**
     * 服务器获取Token
     */
    public void getServerRongYunToken() {
        // No request is made when no user info is loaded, since the head image URL comes from it.
        if (UserManager.getInstance().getUserInfo() != null) {
            iHomeModel.getRYToken(UserManager.getInstance().getUserId(), UserManager.getInstance().getUserName(), URLBuilder.getImagePath(UserManager.getInstance().getUserInfo().head_img), new ResListener<TokenBean>() {
                @Override
                public void onSuccess(TokenBean o) {
                    // The token is cached before connecting, so later startRongIM calls skip the
                    // server request.
                    if (checkResult(o) && o.data != null) {
                        String token = o.data.token;
                        if (!TextUtils.isEmpty(token)) {
                            UserManager.getInstance().setRongYunToken(token);
                            StarLog.e("MainPresenter", "Token 存储成功");
                            connect(token);
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    StarLog.e("MainPresenter", "获取服务器Token失败 原因=" + errorContent);
                }
            });

        }
    }

    /**
     * 连接融云服务器
     */
    private void connect(String token) {
        // Both the connect call and the status listener are skipped when context is null or the
        // package names differ.
        if (context != null && context.getApplicationInfo().packageName.equals(context.getPackageName())) {
            StarLog.e("MainPresenter", "开始连接");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    StarLog.e("MainPresenter", "Token 错误");
                    tokenError();
                }

                @Override
                public void onSuccess(String userid) {
                    StarLog.e("MainPresenter", "--连接融云成功" + userid);
                    initUserInfoProvider();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    StarLog.e("MainPresenter", "--连接融云失败" + errorCode);
                }
            });
            // TOKEN_INCORRECT is reported here too, so tokenError can be reached twice for one
            // failure; tokenFlag keeps the server retry to one request.
            RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                @Override
                public void onChanged(ConnectionStatus connectionStatus) {
                    StarLog.e("MainPresenter", "连接融云状态" + connectionStatus);
                    if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                        Log.e("MainPresenter", "连接融云错误啦");
                        tokenError();
                    }

                }
            });
        }
    }

    /**
     * 初始化融云用户信息提供者。
     */
    public void initUserInfoProvider() {
        // 获取用户信息的提供者：
        // 设置用户信息提供者，供 RongIM 调用获取用户名称和头像信息。
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 获取用户信息。
             * @param userId 用户 ID。
             * @return 用户信息。
             */
            @Override
            public UserInfo getUserInfo(String userId) {
                // findUserById returns null at once, so RongIM gets nothing synchronously; the
                // profile arrives later through refreshUserInfoCache.
                return findUserById(userId);
            }
        }, true);

    }

    //根据 ID 从服务器获取用户信息。
    private UserInfo findUserById(String userId) {
        if (userMode == null) {
            userMode = new UserModelImpl();
        }
        userMode.getUserInfo(context, "", userId, UserManager.getInstance().getApiToken(), new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (o != null && o.data != null) {
                    UserBean bean = o.data;
                    if (!TextUtils.isEmpty(bean.uid)) {
                        // Only records with a non-empty uid are cached, with the head image turned
                        // into a full path by URLBuilder.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.uid, bean.nickname, Uri.parse(URLBuilder.getImagePath(bean.head_img))));
                    }
                }
            }
        });
        // The lookup is asynchronous, so its result is delivered through RongIM's cache instead of
        // being returned.
        return null;
    }

    //将用户移除黑名单
    public void removeFromBlacklist(final String targetUserId) {
        // An empty id does nothing; otherwise the status is queried first, and removal happens
        // only for IN_BLACK_LIST.
        if (!TextUtils.isEmpty(targetUserId)) {
            RongIM.getInstance().getBlacklistStatus(targetUserId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                @Override
                public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                    if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                        RongIM.getInstance().removeFromBlacklist(targetUserId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                StarLog.e("MainPresenter", "--从黑名单移除成功" + targetUserId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                StarLog.e("MainPresenter", "--从黑名单移除失败" + targetUserId);
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failed status query is only logged, and no removal is attempted.
                    StarLog.e("MainPresenter", "--此用户不在黑名单列表中1" + targetUserId);
                }
            });
        }
    }

    /**
     * Clears the cached token so that the next startRongIM requests a fresh one. The server retry
     * runs only on the first error for this presenter, since tokenFlag is never reset here, so
     * later errors only clear the token.
     */
    private void tokenError() {
        UserManager.getInstance().setRongYunToken("");
        if (!tokenFlag) {
            getServerRongYunToken();
            tokenFlag = true;
        }
    }

}
