/*
 * Presenter for the merchant management screen. It loads the user's merchant info and the
 * service's authorization record, then shows either a lock reason or the publish status. The
 * authorization call also records the service id and starts a detail request for it. Each network
 * callback checks that the view is still attached before updating it.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantInfoBean;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.bean.ServerDetailModel;
import com.garnoza.county.server.listener.MerchantManageView;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;

/**
 * Holds the service id from the last successful authorization load, so that getServerId can return
 * it later.
 */
public class MerchantManagePresenter extends BasePresenter<MerchantManageView> {

    private Activity context;
    private IServerModel iServerModel;
    private String serverId;

    public MerchantManagePresenter(Activity context, MerchantManageView mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
    }

    /**
     * 检查有没有公示
     */
    public void checkPublicServer() {
        mvpView.showProgress();
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean response) {
                if (response != null && response.data != null && mvpView != null) {
                    mvpView.hideProgress();
                    // A status of 3 sends the lock cause to serverLock instead of the publish
                    // status, so the view gets one of the two calls, never both.
                    if(response.data.bs_cont_status==3){
                        mvpView.serverLock(response.data.bs_cont_noby_cause);
                    } else {
                        mvpView.checkPublicServer(response.data.bs_cont_up_status);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.hideProgress();
                    // On a failed request the view still gets a publish-status callback, with 0,
                    // so the screen can leave its waiting state with a default.
                    mvpView.checkPublicServer(0);
                }
            }
        });
    }

    public void loadData() {
        iServerModel.loadMerchantInfo(UserManager.getInstance().getUserId(), new ResListener<MerchantInfoBean>() {
            @Override
            public void onSuccess(MerchantInfoBean response) {
                // checkResult screens the response first. A passing response with no data is sent
                // down the error path, so the user sees the "no data" dialog rather than an empty
                // screen.
                if (checkResult(response)) {
                    if (response.data == null) {
                        errorContent("没有数据");
                    } else {
                        if (mvpView != null) {
                            mvpView.setMerchantInfo(response.data);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Unlike checkPublicServer, this keeps bs_cont_id and chains a detail request. A locked
     * service still gets its details loaded, since serverLock is called after loadServerDetails.
     */
    public void loadServerStatus() {
        mvpView.showProgress();
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean response) {
                if(response!=null&&response.data!=null){
                    ServerAuthBean.Result bean = response.data;
                    serverId=bean.bs_cont_id;
                    // This is called before the view check, so the detail request starts even if
                    // the view has gone. Its own callbacks check the view again.
                    loadServerDetails(serverId);
                    if(mvpView!=null){
                        mvpView.hideProgress();
                        if(bean.bs_cont_status==3){
                            mvpView.serverLock(bean.bs_cont_noby_cause);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if(mvpView!=null){
                    mvpView.hideProgress();
                }
            }
        });
    }

    /**
     * Returns null until loadServerStatus has had a successful response. It can be an empty string
     * if the server sent one.
     */
    public String getServerId() {
        return serverId;
    }

    private void loadServerDetails(String bs_cont_id) {
        // An empty or null id skips the request silently, with no dialog and no view call.
        if (!TextUtils.isEmpty(bs_cont_id)) {
            iServerModel.loadNewServerDetail(bs_cont_id, new ResListener<ServerDetailModel>() {
                @Override
                public void onSuccess(ServerDetailModel response) {
                    super.onSuccess(response);
                    if (response != null && response.data != null) {
                        if (mvpView != null) {
                            mvpView.setServerDetail(response.data);
                        }
                    } else {
                        // A response with no data is treated like a network error, so both cases
                        // show the same dialog.
                        errorContent("获取服务详情失败");
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    if (mvpView != null) {
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                    }
                }
            });
        }
    }
}
