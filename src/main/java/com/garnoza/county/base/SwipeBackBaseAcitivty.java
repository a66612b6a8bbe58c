/*
 * Base activity built on SwipeBackActivity with the same startup order as BaseAcitivty: theme
 * hook, super.onCreate, layout, initBindView, then initData. It provides navigation shortcuts, a
 * long toast and getY, all of which use mContext. finish calls exitAnim, which subclasses can
 * override, to play the closing slide unless isExitAnim is false.
 */
package com.garnoza.county.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.Toast;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.view.swipe.SwipeBackActivity;

import java.io.Serializable;

/**
 * 功能描述：基类Activity
 */

public abstract class SwipeBackBaseAcitivty extends SwipeBackActivity {



    protected boolean isExitAnim = true;

    /**
     * Set only in onCreate; start, intentActivity and toast pass it to Intent or Toast, so they
     * need onCreate to have run.
     */
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before views are created.
        setThemeStyle();
        super.onCreate(savedInstanceState);
        setContentView(setViewLayout());
        mContext = this;
        initBindView();
        initData();

    }

    public abstract int setViewLayout();

    public abstract void initBindView();

    public abstract void initData();

    public void setThemeStyle() {

    }

    protected void intentActivity(Class<? extends Activity> tarActivity){
        Intent intent = new Intent(mContext, tarActivity);
        startActivity(intent);
    }

    /**
     * 跳转页面
     * @param activity
     */
    public void start(Class activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }


    /**
     * 跳转页面 带返回值
     * @param activity
     * @param result_key
     */
    public void start(Class activity,int result_key) {
        Intent intent = new Intent(mContext, activity);
        startActivityForResult(intent,result_key);
    }


    /**
     * 跳转页面
     * @param activity
     * @param object
     */
    public void start(Class activity,Object object) {
        Intent intent = new Intent(mContext,activity);
        // Throws ClassCastException if object is not Serializable; the target reads it under
        // "key".
        intent.putExtra("key",(Serializable) object);
        startActivity(intent);
    }


    /**
     * finish时设置动画
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and is a separate public method, so a subclass can override the
        // exit transition alone.
        exitAnim();
    }

    /**
     * 退出方向
     */
    public void exitAnim() {
        if (isExitAnim) {
            overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
        }
    }


    /**
     * Window y of the list minus the top of the visible frame; for example, a list at y=250 under
     * a frame top of 60 returns 190.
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


    /**
     * 吐丝
     * @param text
     */
    public void toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }
}
