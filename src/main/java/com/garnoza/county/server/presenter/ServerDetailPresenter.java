/*
 * Drives a service detail screen: it loads the full detail for the ServerBean set by the caller
 * and toggles the user's favourite on that service with progress and toast feedback. setServerBean
 * has to be called before loadServerDetail, otherwise no request is made. The loaded
 * ServerDetailBean is cached, and its sec_con_isshow field is updated locally after each
 * successful collect or cancel. getServerDetailBean therefore reflects the current favourite state
 * without a reload.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerDetailBean;
import com.garnoza.county.server.bean.ServerDetailModel;
import com.garnoza.county.server.listener.ServerDetailView;
import com.garnoza.county.server.mode.IServerModel;

/**
 * 服务详情页Presenter
 */
public class ServerDetailPresenter extends BasePresenter<ServerDetailView> {

    /**
     * Activity passed to the collect calls and used for strings, dialogs and the isFinishing
     * checks in the callbacks.
     */
    private Activity context;
    private IServerModel iServerModel;
    private INewsDetailModel iNewsDetailModel;
    private ServerBean serverBean;// 传入的服务bean

    /**
     * Null until the first successful load; getUserId and the favourite callbacks check for this.
     */
    private ServerDetailBean serverDetailBean;// 请求网络后的服务bean

    public ServerDetailPresenter(Activity context, ServerDetailView mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
        iNewsDetailModel = new NewsDetailImpl();
    }


    /**
     * 根据id 请求服务详情页数据
     */

    public void loadServerDetail() {
        if (serverBean != null) {
            iServerModel.loadServerDetail(serverBean.sec_con_id, new ResListener<ServerDetailModel>() {
                @Override
                public void onSuccess(ServerDetailModel response) {
                    super.onSuccess(response);
                    // A reply without data goes to errorContent, so the view gets loadServerError
                    // rather than a null detail.
                    if (response != null && response.data != null) {
                        serverDetailBean = response.data;
                        mvpView.setServerDetail(response.data);
                    } else {
                        errorContent("");
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    if (mvpView != null) {
                        mvpView.loadServerError();
                    }
                }
            });
        }
    }

    /**
     * 收藏
     *
     * @param id 收藏服务id
     */

    public void collect(String id) {
        // Progress is shown before the request. hideProgress is called only inside the callbacks,
        // and only while the activity is not finishing.
        mvpView.showProgress();
        iServerModel.collect(context, id, "1", new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (!isFinishing(context)) {
                    if (checkResult(response)) {
                        if (serverDetailBean != null) {
                            // Keeps the cached detail in step with the server: 1 after collecting,
                            // 0 after cancelling in cancelCollect.
                            serverDetailBean.sec_con_isshow = 1;
                        }
                        mvpView.setCollectSuccess();
                        mvpView.hideProgress();
                        DMG.showNoamlToast(context.getString(R.string.user_collect_success));
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    // The server's message is shown in a one-button dialog with no title and no
                    // click listener.
                    DialogUtils.showTipDialogOneButtonNoTitle(context,
                            errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param id 收藏服务id
     */

    public void cancelCollect(String id) {
        mvpView.showProgress();
        // Mirrors collect but calls collectCancel, with the same "1" as its third argument.
        iServerModel.collectCancel(context, id, "1", new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (!isFinishing(context)) {
                    if (checkResult(response)) {
                        if (serverDetailBean != null) {
                            serverDetailBean.sec_con_isshow = 0;
                        }
                        mvpView.setCancelSuccess();
                        mvpView.hideProgress();
                        DMG.showNoamlToast(context.getString(R.string.user_del_collect_suceess));
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context,
                            errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }


    /**
     * 数量统计
     *
     * @param id 服务id
     */

    public void collectionCount(String id) {
        // A plain ResListener is passed, so nothing here reacts to the reply. The first argument
        // is 1 here and 2 in ServerDynamicDetPresenter.
        iServerModel.collectionCount(1, id, new ResListener<>());
    }

    public void setServerBean(ServerBean serverBean) {
        this.serverBean = serverBean;
    }

    public String getUserId(){
        // Returns "" instead of null before the detail has loaded.
        return serverDetailBean!=null?serverDetailBean.sec_con_user_id:"";
    }

    public ServerBean getServerBean() {
        return serverBean;
    }

    public ServerDetailBean getServerDetailBean() {
        return serverDetailBean;
    }

    public INewsDetailModel getiNewsDetailModel() {
        return iNewsDetailModel;
    }
}
