package com.garnoza.county.user.listenter;

import com.garnoza.county.server.bean.MerchantApplyBean;

import java.util.List;

/**
 * Callbacks for a self-media application form. They cover submit outcome, progress, and image
 * upload failure or success at a position. They also refresh the images from a list or from one
 * path, fill in saved details with their images, load info, report approval or rejection with a
 * reason, and show the chosen channel names.
 */
public interface MediaApplyListener {
    void errorCode();//失败
    void succeedCode(String state);
    void showProgress();
    void hideProgress();

    /**
     * 上传图片失败
     */
    void uploadError();

    /**
     * 上传图片成功
     */
    void uploadSuccess(int position);

    /**
     * 刷新图片
     */
    void refreshImages(List<String> images);
    /**
     * Overload for a single image string instead of a list.
     */
    void refreshImages(String image);

    /**
     * 刷新商家详情
     */
   void setMediaDetail(MerchantApplyBean bean, List<String> images);
    void loadInfo();
    /**
     * 自媒体入驻成功
     */
    void merchantAuthSuccess();
    /**
     * 自媒体入驻审核失败
     */
    void merchantAuthError(String reason);
    //设置栏目
    void setChannelName(String names);
}
