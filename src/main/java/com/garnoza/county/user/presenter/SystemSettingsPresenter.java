/*
 * Backs the system settings screen: it measures and clears local caches on worker threads, logs
 * the user out, and switches push delivery on or off. Cache work covers the image cache folder and
 * the app cache directory and reports back through view callbacks. Logout checks login first and
 * asks the server to end the session with the current api token. Only after a successful result
 * does it revoke any third-party authorization matching the login type, remove local user and chat
 * state, post a logout event, and drop the push alias.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.receiver.TagAliasOperatorHelper;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.ISystemSettingsView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.GlideCacheUtil;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.util.Tools;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsPresenter extends BasePresenter<ISystemSettingsView> {
    private Activity context;
    private UserModel userMode;

    public SystemSettingsPresenter(Activity context, ISystemSettingsView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }
    /**
     * Scans on a new thread so the folder walk stays off the caller's thread; any exception is
     * only printed, so the view then gets no size at all.
     */
    public void getCacheSize(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Guarded by isFinishing from the base presenter; when that is true the thread
                    // ends without measuring or calling the view.
                    if(!isFinishing(context)) {
                        long imageCacheSize=GlideCacheUtil.getFolderSize(new File(Tools.getGlideCachePath(context))); //glide 缓存位置
                        long webCacheDirSize=GlideCacheUtil.getFolderSize(context.getCacheDir());
                        // The two sizes are summed before formatting, so for example 3 MB of
                        // images plus 1 MB of app cache reach the view as one combined figure.
                        String cacheSize= GlideCacheUtil.getFormatSize(imageCacheSize+webCacheDirSize);
                        mvpView.setCacheSize(cacheSize);
                        StarLog.e("图片缓存="+imageCacheSize+",网页缓存="+webCacheDirSize+",新闻内容=目录="+Tools.getNewContentPath(context));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Also runs on a new thread, but with no try/catch, so an exception from any clearing step
     * ends the thread before clearCacheSuccess is called.
     */
    public void clearCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing(context)) {
                    GlideCacheUtil.clearImageAllCache(context);
                    GlideCacheUtil.clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
                    //清空web 数据库
                    context.deleteDatabase("webview.db");
                    context.deleteDatabase("webviewCache.db");
                    context.deleteDatabase(" news.db");
                    mvpView.clearCacheSuccess();
                }
            }
        }).start();
    }
    /**
     * Does nothing when loginVerify fails; otherwise it shows progress and sends the token read
     * from the current user info.
     */
    public void logout(){
        if(UserManager.getInstance().loginVerify(context)){
            mvpView.showProgress();
            userMode.logout(context, UserManager.getInstance().getUserInfo().apiToken, new ResListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    // Both checks must pass; a finishing activity or a result rejected by
                    // checkResult leaves all local login state as it was.
                    if(!isFinishing(context)&&checkResult(o)) {
                        // The login type has to be read here, before deleteUserInfo below; 1, 2
                        // and 3 revoke WeChat, QQ and Sina authorization, and any other value
                        // revokes nothing.
                        if (UserManager.getInstance().getUserInfo() != null) {
                            int type = UserManager.getInstance().getUserInfo().loginType;
                            switch (type) {
                                case 1:
                                    deleteOauth(SHARE_MEDIA.WEIXIN);
                                    break;
                                case 2:
                                    deleteOauth(SHARE_MEDIA.QQ);
                                    break;
                                case 3:
                                    deleteOauth(SHARE_MEDIA.SINA);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Teardown order: user info, system data refresh, chat token set to the
                        // empty string and chat logout, the e_message_logout event on the default
                        // EventBus, then alias removal.
                        UserManager.getInstance().deleteUserInfo();
                        SystemDataManage.Instance().refreshSystemData();
                        UserManager.getInstance().setRongYunToken("");
                        RongIM.getInstance().logout();
                        EventBus.getDefault().post(new EventAction(null, "e_message_logout"));
                        deleteAlias();
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            mvpView.logoutSuccess();
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    // On a request error only progress is hidden and the message is shown in a
                    // one-button dialog; the user stays logged in locally.
                    if(!isFinishing(context)) {
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                    }
                }
            });
        }

    }
    /**
     * Each callback only writes a log line, so the outcome of revoking never reaches the view and
     * never holds up logout.
     */
    private void deleteOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(context).deleteOauth(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                StarLog.e("deleteOauth","开始取消");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                StarLog.e("deleteOauth","onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                StarLog.e("deleteOauth","onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                StarLog.e("deleteOauth","onCancel");
            }
        });
    }

    /**
     * true resumes push and false stops it, and the same value is stored under the is_push
     * preference.
     */
    public void setPushStatus(boolean  pushStatus){
        if(pushStatus){
            JPushInterface.resumePush(BaseApplication.instance);
        }else{
            JPushInterface.stopPush(BaseApplication.instance);
        }
        PreferenceHelper.getInstance().storeBooleanShareData("is_push", pushStatus);
    }
    /**
     * Hands a delete-alias request to TagAliasOperatorHelper and marks is_alias false in the same
     * call, without waiting on the outcome of that request.
     */
    private void deleteAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        //删除别名
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(BaseApplication.instance, 2, tagAliasBean);
        PreferenceHelper.getInstance().storeBooleanShareData("is_alias", false);
    }
}
