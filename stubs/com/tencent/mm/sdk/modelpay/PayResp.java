// Stand-in for com.tencent.mm.sdk.modelpay.PayResp (legacy WeChat SDK): the answer to a payment (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Unlike the SDK's PayResp, this stub carries no prepayId, returnKey or extData.
 */
public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
