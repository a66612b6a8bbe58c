/*
 * Decides at each touch-down whether the surrounding ScrollView may take the gesture. The parent
 * is told not to intercept only when the finger lands inside the registered EditText and that text
 * can scroll in either direction. The flag is cleared on up or cancel, so the next gesture starts
 * normally. Both setters must be called first; until then the layout behaves like a plain
 * LinearLayout.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 图集条目：手指按在其中可滚动的描述输入框上时，外层ScrollView不拦截，输入框自己滚动文字。
 */
public class ItemLinearLayout extends LinearLayout {
    private ScrollView parentScrollview;
    private EditText editeText;
    /**
     * Reused buffer for the edit field's position on screen, so nothing is allocated per touch.
     */
    private final int[] mEditLocation = new int[2];

    public ItemLinearLayout(Context context) {
        super(context);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editeText) {
        this.editeText = editeText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editeText != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    editeText.getLocationOnScreen(mEditLocation);
                    // Raw screen coordinates are compared with getLocationOnScreen, so the test
                    // holds however deeply the field is nested. The right and bottom edges are
                    // excluded.
                    boolean onEdit = ev.getRawX() >= mEditLocation[0] && ev.getRawX() < mEditLocation[0] + editeText.getWidth()
                            && ev.getRawY() >= mEditLocation[1] && ev.getRawY() < mEditLocation[1] + editeText.getHeight();
                    boolean editCanScroll = editeText.canScrollVertically(1) || editeText.canScrollVertically(-1);
                    parentScrollview.requestDisallowInterceptTouchEvent(onEdit && editCanScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parentScrollview.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // This view never takes the gesture for itself; it only sets the parent's flag.
        return super.onInterceptTouchEvent(ev);
    }
}
