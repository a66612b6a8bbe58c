package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.MerchantPublicBean;

import java.util.List;

/**
 * Callback for a merchant publishing form.
 */
public interface MerchantPublicListener2 {
    void merchantAuthError(String msg);

    /**
     * Passes the bean together with its description images and its detail images.
     */
    void setValue(MerchantPublicBean merchantPublicBean, List<String> depictImages,List<String> detailImages);

    void merchantAuthSuccess();

    void showProgress();

    void hideProgress();

    /**
     * Receives the id returned when the submission succeeds.
     */
    void succeedCode(String id);

    void errorCode();

    void uploadSuccess(int position);

    void uploadError();
}
