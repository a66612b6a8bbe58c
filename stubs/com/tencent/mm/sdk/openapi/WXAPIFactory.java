// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (legacy WeChat SDK). There is no WeChat and nothing
// is paid: sendReq(a valid PayReq) returns to the app the way WeChat would, by opening
// <package>.wxapi.WXPayEntryActivity; handleIntent there hands the pay answer to the handler: errCode -2
// (cancelled), unless a test has called setTestNextPayErrCode(0) for the next payment.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int CANCELLED = -2;

    private static volatile Integer nextPayErrCode;

    /**
     * appId and checkSignature are ignored here, whereas the SDK uses them to register with WeChat
     * and check its signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    /** Test hook: the errCode of the next payment's answer (0 = paid); later ones answer -2 again. */
    public static void setTestNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }

    private static class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true in this stub; the SDK's registerApp can return false, for example when
            // WeChat is not installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || req.getType() != 5) {
                return false;
            }
            Integer errCode;
            synchronized (WXAPIFactory.class) {
                errCode = nextPayErrCode;
                nextPayErrCode = null;
            }
            Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, errCode != null ? errCode : CANCELLED);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
            handler.onResp(resp);
            return true;
        }
    }
}
