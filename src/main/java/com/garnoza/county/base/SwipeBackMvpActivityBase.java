package com.garnoza.county.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 功能描述：可滑动返回的MVP基类Activity，即SwipeBackBaseAcitivty加上BaseMvpActivity的Presenter管理
 */
public abstract class SwipeBackMvpActivityBase<P extends BasePresenter> extends SwipeBackBaseAcitivty {

    protected P mvpPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter exists before super.onCreate, which calls initBindView and initData.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mvpPresenter) {
            mvpPresenter.detachView();
        }
    }

    protected abstract P createPresenter();
}
