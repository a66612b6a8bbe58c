/*
 * Loads another user's profile, lets the signed-in user upload a custom picture, and follows or
 * unfollows the loaded user. getUserInfo stores userId at once and stores userBean only when a
 * usable profile arrives. The follow and unfollow calls target that userId and edit userBean in
 * place, so they rely on a profile having loaded first. Profile failures open a non-cancelable
 * dialog whose confirm closes the screen.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialogOneButton;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.UploadBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.listenter.IPersonalHomePageView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.io.File;

public class PersonalHomePagePresenter extends BasePresenter<IPersonalHomePageView> {

    private Activity context;
    private UserModel userMode;
    /**
     * Id of the profile being shown; it is set by getUserInfo and is the target of follow and
     * unfollow.
     */
    private String userId;
    /**
     * Profile from the last usable getUserInfo response; the follow callbacks change its
     * follow_status and fans_sum before passing it back to the view.
     */
    private UserBean userBean;

    public PersonalHomePagePresenter(Activity context, IPersonalHomePageView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    /**
     * Uploads the file at path under the form name "diy_pic" and, on success, stores the returned
     * value as the cached user's picture.
     */
    public void uploadImage(String path) {
        mvpView.showProgress();
        File file = new File(path);
        userMode.uploadImage(context, "diy_pic", file, new ResListener<UploadBean>() {
            @Override
            public void onSuccess(UploadBean o) {
                if (isFinishing(context)) {
                    return;
                }
                UserManager.getInstance().getUserInfo().diy_pic = o.data;
                // The edited object is the one UserManager returns, and it is handed back to
                // updateUserInfo so the change is saved.
                UserManager.getInstance().updateUserInfo(UserManager.getInstance().getUserInfo());
                mvpView.hideProgress();
                mvpView.uploadSuccess();
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context)) {
                    return;
                }
                mvpView.hideProgress();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId,String source) {
        // Stored before the request, so later follow calls use this id even if the profile never
        // loads.
        this.userId = userId;
        userMode.getUserInfo(context, source,userId, UserManager.getInstance().getApiToken(), new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (isFinishing(context)) {
                    return;
                }
                // Checked in order: no body, code "-14", then missing data or empty uid; each has
                // its own message, and only a response that passes all three is kept.
                if (o == null) {
                    if (mvpView != null) {//用户信息为空
                        userErrorHint("获取用户信息失败");
                    }
                } else if ("-14".equals(o.code)) {
                    if (mvpView != null) {
                        userErrorHint(context.getString(R.string.tv_111));
                    }
                } else if (o.data == null || TextUtils.isEmpty(o.data.uid)) {
                    if (mvpView != null) {//data里面没有内容
                        userErrorHint(context.getString(R.string.tv_222));
                    }
                } else {
                    // Kept for the follow callbacks and for getUserBean.
                    userBean = o.data;
                    if (mvpView != null) {
                        mvpView.setUserInfo(o.data);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // Like the other callbacks here, this one checks isFinishing before showing the
                // dialog.
                super.errorContent(errorContent);
                if (isFinishing(context)) {
                    return;
                }
                if (mvpView != null) {
                    userErrorHint(errorContent);
                }
            }
        });
    }

    /**
     * 用户异常 提示
     */
    private void userErrorHint(String content) {
        // With no context, no dialog appears, and the screen stays open.
        if (context != null) {
            // The dialog cannot be cancelled, so confirming, which finishes the activity, is the
            // only way to dismiss it.
            DialogUtils.showTipDialogOneButtonNoTitleNoCancelable(context, content, context.getString(R.string.http_error_confirm), new TipDialogOneButton.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog paramDialog) {
                    if (mvpView != null) {
                        mvpView.finishActivity();
                    }
                }
            });
        }
    }

    /**
     * 关注
     */
    public void setInsertFollow(String source) {
        mvpView.showProgress();
        // FollowResListener is built with true for a follow and the target id, and its onSuccess
        // runs before the status check below.
        userMode.setInsertFollow(context, userId,source, new FollowResListener(true, userId) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                // If status is false, super.onSuccess reports it through errorContent, which
                // hides progress.
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        // Counters are adjusted locally instead of refetched: follow_status
                        // becomes 1 and fans_sum grows by one, e.g. 10 becomes 11.
                        userBean.follow_status = 1;
                        userBean.fans_sum = userBean.fans_sum + 1;
                        mvpView.followSuccess(userBean);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // Hides the progress indicator and shows the message in a dismissible dialog,
                // which leaves the screen open.
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void delInsertFollow(String source) {
        mvpView.showProgress();
        // false marks this listener as an unfollow for the same target id.
        userMode.delInsertFollow(context, userId,source, new FollowResListener(false, userId) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        // Mirrors the follow case: status becomes 0 and fans_sum drops by one,
                        // e.g. 11 back to 10.
                        userBean.follow_status = 0;
                        userBean.fans_sum = userBean.fans_sum - 1;
                        mvpView.delFollowSuccess(userBean);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * null until getUserInfo has received a usable profile.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public String getUserId() {
        return userId;
    }
}
