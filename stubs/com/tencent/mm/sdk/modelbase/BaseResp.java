// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (legacy WeChat SDK): WeChat's answer (errCode 0 = ok,
// -2 = user cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String openId;

    public abstract int getType();
}
