package com.garnoza.county.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Umeng微信分享用的类
 */
public class WXEntryActivity extends WXCallbackActivity {

}
