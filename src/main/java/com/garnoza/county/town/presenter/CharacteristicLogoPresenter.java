/*
 * Shows the town page's advertising image, first from the path cached in preferences and then from
 * the server. getAdvertising displays any stored path under the key Charactertic_Advertising and
 * then calls getAds(false). getAds posts with no parameters, turns the returned thumb into an
 * image path through URLBuilder, stores it under the same key and shows it unless only caching was
 * asked for. The view can therefore receive showFileImg twice, the cached image first and the
 * fresh one second.
 */
package com.garnoza.county.town.presenter;

import android.text.TextUtils;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.town.bean.CharacteristicLogoBean;
import com.garnoza.county.town.listener.CharacteristicLogoListener;
import com.garnoza.county.util.PreferenceHelper;

/**
 * 描述：     特色页广告图相关的业务逻辑类
 */
public class CharacteristicLogoPresenter extends BasePresenter<CharacteristicLogoListener> {
    public CharacteristicLogoPresenter(CharacteristicLogoListener mvpView) {
        super(mvpView);
    }

    // 先显示缓存的广告图，再从服务端获取
    public void getAdvertising() {
        String path = PreferenceHelper.getInstance().getStringShareData("Charactertic_Advertising", "");
        if (!TextUtils.isEmpty(path) && mvpView != null) {
            mvpView.showFileImg(path);
        }
        getAds(false);
    }

    /***
     * 获取广告图并缓存其地址
     * @param isCache true 表示只缓存不显示；false 表示缓存后同时显示
     */
    public void getAds(boolean isCache) {
        ApiService.Instance().post(URLBuilder.getCharacterticAdsUrl(), null, new ICallback<CharacteristicLogoBean>(CharacteristicLogoBean.class, new ResListener<CharacteristicLogoBean>() {
            @Override
            public void onSuccess(CharacteristicLogoBean result) {
                // A null result or an empty town_sp_thumb is routed to errorContent with an empty
                // message, which logs the failure without calling the view.
                if (result != null && !TextUtils.isEmpty(result.getData().town_sp_thumb)) {
                    String pic_name = URLBuilder.getImagePath(result.getData().town_sp_thumb);
                    // 判断广告图是否为空
                    if (!TextUtils.isEmpty(pic_name)) {
                        // The path is stored before it is shown, so the next getAdvertising call
                        // can display it from preferences even when isCache was true.
                        PreferenceHelper.getInstance().storeStringShareData("Charactertic_Advertising", pic_name);
                        if (!isCache && mvpView != null) {
                            mvpView.showFileImg(pic_name);
                        }
                    }
                } else {
                    this.errorContent("");
                }
            }
            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                StarLog.e("MainPresenter", "广告图加载失败=" + errorContent);
                if (mvpView != null) {

                }
            }
        }) {
        });
    }
}
