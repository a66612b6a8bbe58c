// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share 6.x): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
