package com.garnoza.county.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.view.HeaderScrollHelper;

/**
 * 功能描述：基类Fragment，带懒加载
 * <p>
 * Visibility comes from two sources: setUserVisibleHint (pages of a ViewPager) and
 * onHiddenChanged (the main tabs, switched by hide/show). Each change calls onVisible or
 * onInVisible, which may run before the view exists. lazyLoad runs on the first visible pass
 * after the view is built; building the view again (a pager page whose view was destroyed) or
 * setting mIsFirstVisible to true makes the next visible pass load again.
 */
public abstract class BaseFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

    protected Activity mContext;

    protected View rootView;

    /**
     * 是否第一次可见：为true时下一次可见会调用lazyLoad
     */
    protected boolean mIsFirstVisible = true;

    /**
     * initView、initData、setListener都已执行
     */
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = loadViewLayout(inflater, container);
        initView();
        initData();
        setListener();
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        mIsFirstVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInVisible();
        } else {
            onVisible();
        }
    }

    /**
     * 界面可见时调用；第一次可见且视图已创建时懒加载数据
     */
    protected void onVisible() {
        if (isPrepared && mIsFirstVisible) {
            mIsFirstVisible = false;
            lazyLoad();
        }
    }

    /**
     * 界面由可见变为不可见时调用
     */
    protected void onInVisible() {

    }

    /**
     * 懒加载：第一次可见时加载数据
     */
    protected void lazyLoad() {

    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * 页面是否已不可用：未依附Activity或Activity正在结束
     */
    public boolean isFinishing() {
        return mContext == null || mContext.isFinishing() || !isAdded();
    }

    /**
     * 跳转页面
     */
    protected void intent2Activity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(mContext, tarActivity);
        startActivity(intent);
    }

    /**
     * 列表在窗口中的纵坐标减去状态栏高度，用于在列表顶部弹出提示
     */
    public int getY(HRecyclerView recyclerView) {
        int[] location = new int[2];
        //获取在整个窗口的绝对坐标
        recyclerView.getLocationInWindow(location);
        int y = location[1];
        //获取顶部状态栏的高度
        Rect rectangle = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return y - rectangle.top;
    }

    /**
     * 放在HeaderViewPager里时的可滚动控件；默认没有
     */
    @Override
    public View getScrollableView() {
        return null;
    }
}
