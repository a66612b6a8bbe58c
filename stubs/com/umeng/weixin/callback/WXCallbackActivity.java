// Stand-in for com.umeng.weixin.callback.WXCallbackActivity (Umeng share 6.x): the WeChat return screen.
// No WeChat reaches it here, so it has nothing to hand on and closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
