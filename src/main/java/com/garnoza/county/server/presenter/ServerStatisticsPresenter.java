/*
 * Loads statistics for one bs_cont_id and passes the data to the view, showing a one-button tip
 * dialog on the given Activity when the request fails or returns no data.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerStatisticsBean;
import com.garnoza.county.server.listener.ServerStatisticsListener;
import com.garnoza.county.server.mode.IServerModel;

public class ServerStatisticsPresenter extends BasePresenter<ServerStatisticsListener> {
    /**
     * Kept only to show the error dialog and to read its button text from resources.
     */
    private Activity context;
    private IServerModel iServerModel;

    public ServerStatisticsPresenter(Activity context, ServerStatisticsListener mvpView) {
        super(mvpView);
        this.context = context;
        this.iServerModel = new IServerModel();
    }

    public void loadServerStatistics(String bs_cont_id) {
        iServerModel.loadServerStatistics(bs_cont_id, new ResListener<ServerStatisticsBean>() {
            @Override
            public void onSuccess(ServerStatisticsBean o) {
                if (checkResult(o)) {
                    // A result that passes checkResult but has no data is treated as an error,
                    // which leads to the dialog.
                    if (o.data == null) {
                        errorContent("");
                    } else if (mvpView != null) {
                        mvpView.setServerStatistics(o.data);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // The inherited handling runs first; the dialog is shown only while a view is
                // attached.
                super.errorContent(errorContent);
                if (mvpView != null)
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R
                            .string.http_error_confirm), null);
            }
        });
    }
}
