/*
 * A RecyclerView that decides from its last scroll step whether to keep move events from its
 * parent: onScrolled records a flag and dispatchTouchEvent reads it on each ACTION_MOVE to call
 * requestDisallowInterceptTouchEvent.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class DIYRecycleview extends RecyclerView {
    private boolean isUp = false;

    public DIYRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DIYRecycleview(Context context) {
        this(context, null);
    }

    public DIYRecycleview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Log.d("dy",dy+"");
        // Any dy below 80 pixels, including zero and upward negative steps, sets isUp; only a step
        // of 80 or more clears it.
        if (dy<80){
            isUp=true;
        }else {
            isUp=false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // With isUp set, the parent is asked not to intercept, so this list keeps the
                // gesture.
                if (isUp) {
                    // 子控件处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 父控件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    super.dispatchTouchEvent(ev);
                }
                break;
            }
            default:
                break;
        }


        return super.dispatchTouchEvent(ev);
    }
}
