/*
 * Channel listener that is also told when a drag starts on a view holder.
 */
package com.garnoza.county.home.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {
    void onStarDrag(BaseViewHolder viewHolder);
}
