/*
 * Shows the activity_test layout and opens a ProgressHUD in initData; the WebView field,
 * initBindView and the showH view handler do nothing in the shown code.
 */
package com.garnoza.county;

import android.view.View;
import android.webkit.WebView;

import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.common.dialog.ProgressHUD;

/**
 * 测试Activity
 */
public class TestActivity extends BaseAcitivty {

    private WebView item_server_web;

    @Override
    public int setViewLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initBindView() {

    }

    @Override
    public void initData() {
        ProgressHUD.show(mContext, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public with a single View parameter, the signature a layout android:onClick attribute needs
     * to call it.
     */
    public void showH(View view) {

    }

}
