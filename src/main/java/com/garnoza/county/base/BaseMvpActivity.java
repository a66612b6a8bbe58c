/*
 * Adds a presenter to BaseAcitivty. createPresenter runs before the base onCreate, so mvpPresenter
 * is set while initBindView and initData run. The presenter is detached in onDestroy.
 */
package com.garnoza.county.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;

import com.lvr.library.recyclerview.HRecyclerView;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseAcitivty {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCrateStyle();
        // Must stay before super.onCreate, which calls initBindView and initData; moving it after
        // would leave mvpPresenter null there.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public void setCrateStyle(){

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check allows createPresenter to return null.
        if (null != mvpPresenter) {
            mvpPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

    /**
     * Returns the list's window y minus the top of the visible frame; for example, y=300 with a
     * frame top of 75 gives 225.
     */
    public int getY(HRecyclerView recyclerView) {
        int[] location = new int[2];
        //获取在整个窗口的绝对坐标
        recyclerView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        //获取顶部状态栏的高度
        Rect rectangle = new Rect();
        Window window= getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight= rectangle.top;
        //标题栏（从屏幕顶端到顶部view的距离，所以又包括了状态栏）高度
        return y-statusBarHeight;
    }
}
