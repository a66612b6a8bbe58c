/*
 * Tells ItemTouchHelper which rows may be dragged and reports each accepted move. getMovementFlags
 * gives TYPE_MY_CHANNEL rows drag in all four directions and gives every other row nothing. onMove
 * passes the from and to adapter positions to OnChannelListener.onItemMove. The helper's built-in
 * long-press drag and swipe are both off, so a drag starts only when code calls startDrag on the
 * helper.
 */
package com.garnoza.county.home.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garnoza.county.home.bean.Channel;

/**
 * 频道拖动排序：只有"我的频道"能拖，且只能在我的频道之间移动；拖动由长按频道开始
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private OnChannelListener onChannelListener;

    public ItemDragHelperCallBack(OnChannelListener onChannelListener) {
        this.onChannelListener = onChannelListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == Channel.TYPE_MY_CHANNEL) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A row dropped over a row of a different view type is refused, and returning false leaves
        // both rows in place.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener is optional: with none, the move still returns true, but no positions are
        // passed on.
        if (onChannelListener != null) {
            onChannelListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
