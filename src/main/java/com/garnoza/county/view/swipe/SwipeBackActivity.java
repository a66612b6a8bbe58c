/*
 * An activity base that wraps its content in a SwipeBackLayout. The layout is created in onCreate
 * and attached in onPostCreate, and the listener methods forward to it.
 */
package com.garnoza.county.view.swipe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garnoza.county.view.swipe.util.SwipeBackLayout;

/**
 * 可从左边缘右滑关闭的Activity
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBaseListener {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is only created here. Attaching waits until a subclass's own onCreate has set
        // the content view.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content is in place by now, so it can be moved into the swipe layout.
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Returns null if called before onCreate.
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Disables both interception and handling of the drag inside the layout.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
