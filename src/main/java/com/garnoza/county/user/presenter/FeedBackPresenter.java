/*
 * Sends the user's feedback text and a way value, with the current API token, through UserModel
 * and shows progress while the request runs. On an accepted reply the original content is handed
 * back to the view. On an error the progress is hidden and the message is shown in a one-button
 * dialog.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IFeedBackView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {

    private UserModel userMode;
    private Activity context;

    public FeedBackPresenter(Activity context, IFeedBackView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    public void feedback(final String content, String way) {
        mvpView.showProgress();
        userMode.feedBack(context, UserManager.getInstance().getApiToken(), content, way, new ResListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean o) {
                // Both callbacks do nothing while isFinishing(context) is true. A reply that
                // checkResult rejects also skips the success path here.
                if (!isFinishing(context) && checkResult(o)){
                    mvpView.feedBackSuccess(content);
                    mvpView.hideProgress();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)){
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }

        });
    }
}
