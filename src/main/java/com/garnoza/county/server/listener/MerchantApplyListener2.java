/*
 * Callbacks for an error message, a SererApplyBean value, success, progress show and hide, and
 * upload success by position or upload error.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.SererApplyBean;

public interface MerchantApplyListener2 {
    void merchantAuthError(String msg);
    void setValue(SererApplyBean applyBean);
    void merchantAuthSuccess();
    void showProgress();
    void hideProgress();
    void uploadSuccess(int position);
    void uploadError();
}
