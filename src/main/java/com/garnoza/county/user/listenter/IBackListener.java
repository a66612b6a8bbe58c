/*
 * One callback a screen implements to handle the back key.
 */
package com.garnoza.county.user.listenter;

public interface IBackListener {
    /**
     * 按返回键的回调接口
     */
    void onBack();
}
