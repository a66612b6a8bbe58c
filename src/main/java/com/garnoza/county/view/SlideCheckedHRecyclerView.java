/*
 * In edit mode, a drag inside the strip within 150 pixels of the view's left edge toggles the
 * CheckBox of each row it passes over. The new state is stored under the row's tag in a position
 * map, and lifting the finger inside that strip hands the map to the listener. When not editing,
 * or outside the strip, events go to HRecyclerView for normal handling. setEdit(true) turns this
 * on, and clecrCheckPositions empties the map between selections.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * 这是一个横向滚动的RecyclerView，并且当前状态在编辑模式时（用户点击编辑后），按住滑动改变item的选中的状态
 */

public class SlideCheckedHRecyclerView extends HRecyclerView {

    private float x;
    private float y;

    /**
     * Maps a row's integer tag to its latest checked state. Entries survive across gestures until
     * clecrCheckPositions runs, so a row toggled in two drags keeps only its final state.
     */
    private SparseArray<Boolean> positions = new SparseArray<>();

    private int pos;
    private CheckBox cbFind;
    private View viewFind;
    /**
     * Last row toggled. It is compared on each move so a row is flipped once per entry rather than
     * on every move event over it.
     */
    private View view;

    private boolean isEdit;

    public SlideCheckedHRecyclerView(Context context) {
        super(context);
    }

    public SlideCheckedHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideCheckedHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnMoveCheckListener onMoveCheckListener;

    public void setOnMoveCheckListener(OnMoveCheckListener onMoveCheckListener) {
        this.onMoveCheckListener = onMoveCheckListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isEdit) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Nothing is recorded on down; the event falls through to the parent.
                    break;

                case MotionEvent.ACTION_UP:
                    x = e.getX();
                    // The listener fires only if the finger lifts inside the strip; lifting at x
                    // 200, for example, delivers nothing.
                    if (x <= 150) {
                        if (null != onMoveCheckListener) {
                            onMoveCheckListener.onMoveCheckListener(positions);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    x = e.getX();
                    y = e.getY();

                    // 左侧选择区域内滑动时，不交给父类处理
                    if (x <= 150) {
                        // Still over the row just toggled, so skip it and keep the parent from
                        // handling the event.
                        if (view == findChildViewUnder(x, y)) {
                            return false;
                        }

                        viewFind = findChildViewUnder(x, y);

                        if(null != viewFind){

                            Object tag = viewFind.getTag();

                            if(null != tag){

                                // The adapter must set an Integer tag on each row; any other tag
                                // type fails this cast.
                                pos = (int) tag;
                                cbFind = (CheckBox) viewFind.findViewById(R.id.cb_collect);
                                if ((null == viewFind) || (null == cbFind)) {
                                    return false;
                                }
                                // Flips the box and records the new state: tag 3 unchecked becomes
                                // checked and stores 3 → true.
                                boolean isChecked = cbFind.isChecked();
                                if (isChecked) {
                                    cbFind.setChecked(!isChecked);
                                } else {
                                    cbFind.setChecked(!isChecked);
                                }
                                positions.put(pos, !isChecked);
                                view = viewFind;
                            }
                        }
                        // Returning here keeps moves in the strip from reaching the parent, so the
                        // list does not scroll while selecting.
                        return false;
                    }

                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public interface OnMoveCheckListener {
        void onMoveCheckListener(SparseArray<Boolean> positions);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Clears only the map; the last-toggled row is kept.
     */
    public void clecrCheckPositions() {
        this.positions.clear();
    }

}
