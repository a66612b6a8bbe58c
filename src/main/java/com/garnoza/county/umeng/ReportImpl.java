/*
 * Sends a report chosen in a ReportPop to the server. A Builder fills a ReportParam with the
 * activity, a model and a report type, and ReportImpl is built from it to receive the chosen text
 * through setReport. Type "3" goes to IServerModel.serverReport with bs_rpt_type; any other type
 * goes to INewsDetailModel.report with report_obj_uid. Both paths show a success toast or an error
 * dialog, and only while the activity is not finishing.
 */
package com.garnoza.county.umeng;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.mode.IServerModel;

public class ReportImpl implements ReportPop.ReportCallBack {
    private ReportParam reportParam;

    public ReportImpl(ReportParam reportParam) {
        this.reportParam = reportParam;
    }

    @Override
    public void setReport(String content) {
        // With no ReportParam, a chosen reason is silently dropped.
        if (reportParam != null) {
            // The literal is compared first, so a null type safely falls to the else branch. For
            // example, "3" takes the server route, while "1" or null goes to report.
            if ("3".equals(reportParam.type)) {
                serverReport(content);
            } else {
                report(reportParam.content_id, reportParam.report_obj_uid, content, reportParam.type);
            }
        }
    }

    private void serverReport(String content) {
        reportParam.iServerModel.serverReport(reportParam.content_id, reportParam.bs_rpt_type, content, new ResListener<MerchantAuthModel>() {
            @Override
            public void onSuccess(MerchantAuthModel o) {
                // The reply can come back after the screen has closed. These checks keep the toast
                // and dialog from being shown for an activity that is finishing.
                if (reportParam != null && reportParam.context != null && !reportParam.context.isFinishing()) {
                    // When checkResult rejects the result, this listener shows nothing more.
                    if (!checkResult(o)) {
                        return;
                    }
                    // Only status 200 in data counts as success; any other status shows data_msg
                    // in the error dialog.
                    if (o.data != null && o.data.status == 200) {
                        DMG.showNoamlToast(reportParam.context.getString(R.string.tv_77));
                    } else {
                        // With a null data there is no server message to pass on.
                        errorContent(o.data != null ? o.data.data_msg : null);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // The base handling runs first, then the message is shown in a one-button dialog
                // without a title, using the same activity checks as onSuccess.
                super.errorContent(errorContent);
                if (reportParam != null && reportParam.context != null && !reportParam.context.isFinishing()) {
                    DialogUtils.showTipDialogOneButtonNoTitle(reportParam.context, errorContent, reportParam.context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    private void report(String content_id, String report_obj_uid, String content, String type) {
        reportParam.iNewsDetailModel.report(reportParam.context, content_id, report_obj_uid, content, type, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                super.onSuccess(o);
                if (reportParam != null && reportParam.context != null && !reportParam.context.isFinishing()) {
                    if (!checkResult(o)) {
                        return;
                    }

                    DMG.showNoamlToast(reportParam.context.getString(R.string.tv_77));
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (reportParam != null && reportParam.context != null && !reportParam.context.isFinishing()) {
                    DialogUtils.showTipDialogOneButtonNoTitle(reportParam.context, errorContent, reportParam.context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Each constructor sets only one of the two models. The IServerModel form serves the type "3"
     * route and the INewsDetailModel form serves the other route.
     */
    public static class Builder {
        private ReportParam reportParam;

        public Builder(Activity context, INewsDetailModel iNewsDetailModel, String type) {
            reportParam = new ReportParam();
            reportParam.context = context;
            reportParam.iNewsDetailModel = iNewsDetailModel;
            reportParam.type = type;
        }

        public Builder(Activity context, IServerModel iServerModel, String type) {
            reportParam = new ReportParam();
            reportParam.context = context;
            reportParam.iServerModel = iServerModel;
            reportParam.type = type;
        }

        public Builder withContentId(String content_id) {
            reportParam.content_id = content_id;
            return this;
        }


        public Builder withObjUid(String report_obj_uid) {
            reportParam.report_obj_uid = report_obj_uid;
            return this;
        }

        /**
         * bs_rpt_type is read only on the server route.
         */
        public Builder withObjServerType(int bs_rpt_type) {
            reportParam.bs_rpt_type = bs_rpt_type;
            return this;
        }

        /**
         * build returns the same ReportParam object the Builder holds, so a with call made after
         * build still changes it.
         */
        public ReportParam build() {
            return reportParam;
        }

    }

    /**
     * The fields are private, but ReportImpl can read them because both classes are nested in the
     * same outer class.
     */
    public static class ReportParam {
        private Activity context;
        private INewsDetailModel iNewsDetailModel;
        private IServerModel iServerModel;
        //举报类型 资讯、评论、本地服务
        private String type;
        //内容id
        private String content_id;
        //举报对象uid
        private String report_obj_uid;
        //本地服务举报类型
        private int bs_rpt_type;
    }

}
