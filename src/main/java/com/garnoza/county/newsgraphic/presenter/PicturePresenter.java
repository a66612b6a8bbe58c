/*
 * Presenter for the picture viewer. It turns off appendCommentFlag at init, leaves every list hook
 * empty, and forwards the detail and detail-error results to the view. zan() sends a like request
 * (type 1) for the current user with a progress indicator. On success it updates the local
 * newsDetail and reports the new count; on error it shows a one-button dialog. Both callbacks stop
 * early once the activity is finishing.
 */
package com.garnoza.county.newsgraphic.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.IPictureView;
import com.garnoza.county.user.bean.manage.UserManager;

public class PicturePresenter extends NewsDetailBasePresenter<IPictureView> {
    public PicturePresenter(Activity context, IPictureView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void initPresenter() {
        // Sets the base-class flag to false for this screen.
        appendCommentFlag = false;
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected void addZan() {

    }

    @Override
    protected void setNewsDetail(NewsDetailBean.NewsDetail newsDetail) {
        if (mvpView != null) {
            mvpView.setNewsDetail(newsDetail, 0);
        }
    }

    @Override
    protected void addCommentSuccess(int position, int type) {

    }

    @Override
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    protected void deleteCommentSuccess(int position) {

    }

    @Override
    protected void refreshAdapter(int position) {

    }

    @Override
    public void setNewsDetailError() {
        // The base handling runs first, then the view is told about the error.
        super.setNewsDetailError();
        if (mvpView != null) {
            mvpView.setNewsDetailError();
        }
    }

    public void zan(String newsId) {
        mvpView.showProgress();
        iNewsDetailModel.zan(context, newsId, UserManager.getInstance().getUserId(), 1, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // Skips all view and dialog work once the activity is finishing.
                if (isFinishing(context)) {
                    return;
                }
                if (checkResult(o)) {
                    if (newsDetail != null) {
                        // Updates the cached detail locally instead of reloading it, so a
                        // zan_count of 5 becomes 6 and is_zan becomes 1.
                        newsDetail.zan_count += 1;
                        newsDetail.is_zan = 1;
                        if (mvpView != null) {
                            mvpView.zanSuccess(newsDetail.zan_count);
                        }
                    }
                    // The progress bar is hidden here when checkResult passes; a rejected result
                    // hides it in errorContent.
                    mvpView.hideProgress();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context)) {
                    return;
                }
                mvpView.hideProgress();
                // The server's error text is shown in a dialog with a single confirm button.
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }
}
