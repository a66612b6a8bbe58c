/*
 * Adds an overscroll pull to ScrollView by moving its single child directly with layout, outside
 * normal scrolling. onLayout records where the child belongs at rest. dispatchTouchEvent shifts
 * the child by half the finger movement once the view is at its top or bottom, and on release
 * animates it back to that rest rectangle. mPulling carries the pulled state across move events,
 * so the content can follow the finger back toward rest.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 弹性ScrollView：滚到顶或底后继续拖动，内容跟着手指移动（阻尼一半），松手后弹回原位。
 */
public class ItemScrollView extends ScrollView {
    private static final float DAMPING = 0.5f;
    private static final int BACK_DURATION = 300;

    private View mContent;
    /**
     * Rest position of the child, refreshed on every layout. Pull offsets are measured against its
     * top.
     */
    private final Rect mOriginalRect = new Rect();
    private float mLastY;
    private boolean mPulling;

    public ItemScrollView(Context context) {
        super(context);
    }

    public ItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is moved. With no child, all touch handling goes straight to
            // ScrollView.
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mContent != null) {
            mOriginalRect.set(mContent.getLeft(), mContent.getTop(), mContent.getRight(), mContent.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                int offset = mContent.getTop() - mOriginalRect.top;
                // Pulling past an edge, or moving back while still pulled, moves the content.
                if (mPulling || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // With half damping, a 40 px finger move shifts the content 20 px.
                    int newOffset = offset + (int) (dy * DAMPING);
                    // Crossing the rest position in one move snaps to 0, so a top pull cannot jump
                    // straight into a bottom pull. Example: offset 10 with dy -30 gives -5, which
                    // becomes 0.
                    if ((offset > 0 && newOffset < 0) || (offset < 0 && newOffset > 0)) {
                        newOffset = 0;
                    }
                    mPulling = newOffset != 0;
                    mContent.layout(mOriginalRect.left, mOriginalRect.top + newOffset,
                            mOriginalRect.right, mOriginalRect.bottom + newOffset);
                    if (mPulling) {
                        // While the view is pulled the event is consumed and ScrollView never sees
                        // it, so the two never scroll at the same time.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    //弹回
                    TranslateAnimation anim = new TranslateAnimation(0, 0, mContent.getTop() - mOriginalRect.top, 0);
                    anim.setDuration(BACK_DURATION);
                    mContent.startAnimation(anim);
                    mContent.layout(mOriginalRect.left, mOriginalRect.top, mOriginalRect.right, mOriginalRect.bottom);
                    mPulling = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
