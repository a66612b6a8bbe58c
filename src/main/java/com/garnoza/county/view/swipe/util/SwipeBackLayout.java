/*
 * A swipe-to-close container built on ViewDragHelper. attachToActivity moves the window content
 * into this layout. The drag callback lets only a left-edge touch capture that content, records
 * how far it has moved, and on release settles it back to 0 or out to the full width. mSettleStep
 * drives the settling frames, and reaching the full width finishes the activity with no
 * transition.
 */
package com.garnoza.county.view.swipe.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局：包住Activity的全部内容，从左边缘向右拖动时内容跟随，
 * 松手时向右甩动、或停住时已拖过30%宽度，就滑出并关闭Activity，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {
    //拖过这个比例才关闭
    private static final float SCROLL_THRESHOLD = 0.3f;
    //左侧遮罩最深时的透明度
    private static final int SCRIM_MAX_ALPHA = 0x99;

    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    /**
     * The content offset as a fraction of the width, from 0 to 1; onViewPositionChanged sets it.
     */
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setWillNotDraw(false);
    }

    /**
     * 把Activity的内容移进本布局，本布局放进DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The resource id of the theme's window background, or 0 when the theme has none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the whole content hierarchy. It must leave the decor
        // before it can be added here, because a view has only one parent.
        View decorChild = decor.getChildAt(0);
        // The content carries the window background, so it stays opaque while it slides.
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 滑出内容并关闭Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            // Before attaching there is nothing to slide, so the activity simply finishes.
            if (mActivity != null) mActivity.finish();
            return;
        }
        // A true result means the view still has to move; mSettleStep runs the remaining frames.
        if (mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0)) {
            postOnAnimation(mSettleStep);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index exception from the drag helper is treated as no interception.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * 一帧滑动动画（松手后的回弹或滑出）
     */
    private final Runnable mSettleStep = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every animation frame until the helper reports that the settle is
            // over.
            if (mDragHelper.continueSettling(true)) {
                postOnAnimation(this);
            }
        }
    };

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn after the content and clipped to the uncovered strip to its left. At
        // 50 % scrolled, the alpha is 0x99 x 0.5 = 76; when the drag state is idle, nothing is
        // drawn.
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            //内容左侧的遮罩，越往右越淡
            int alpha = (int) (SCRIM_MAX_ALPHA * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A touch anywhere else on the content never starts a drag.
            return mEnable && child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content can move right, but never left of its start and never beyond the full
            // width.
            return Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mScrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            // Once the content is fully slid out, the activity finishes at once with no exit
            // animation. The isFinishing check keeps this from running twice.
            if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling closes; without one, the distance decides.
            boolean close = xvel > mDragHelper.getMinVelocity()
                    || (xvel >= 0 && mScrollPercent > SCROLL_THRESHOLD);
            // Examples: a release at 40 % with no velocity closes, a release at 20 % snaps back,
            // and any leftward velocity snaps back whatever the distance.
            if (mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0)) {
                postOnAnimation(mSettleStep);
            }
        }
    }
}
