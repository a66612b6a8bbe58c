/*
 * Holds one NewsDetailImpl for the life of the presenter and exposes it through
 * getiNewsDetailModel as an INewsDetailModel, so callers reach the shared news-detail logic
 * through the interface type.
 */
package com.garnoza.county.town.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.town.listener.CharacteristicVideoDetailsListener;

/**
 * 描述：     新闻详情中的具体逻辑
 */
public class CharacteristicVideoDetailsPresenter extends BasePresenter<CharacteristicVideoDetailsListener> {
    private final NewsDetailImpl newsDetail = new NewsDetailImpl();
    public CharacteristicVideoDetailsPresenter(CharacteristicVideoDetailsListener mvpView) {
        super(mvpView);
    }

    public INewsDetailModel getiNewsDetailModel() {
        return newsDetail;
    }
}
