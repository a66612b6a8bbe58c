package com.garnoza.county.base;

import android.app.Activity;

/**
 * 功能描述：Presenter基类，持有视图直到detachView
 * <p>
 * mvpView is public: fragments test {@code mvpPresenter.mvpView == null} to see whether the
 * presenter has been detached and must be created again.
 */
public class BasePresenter<V> implements Presenter<V> {

    public V mvpView;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }

    /**
     * 页面是否已关闭：没有Activity（null）或Activity正在结束时为true，回调里据此不再更新界面
     */
    public boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
