// Stand-in for com.lvr.library.recyclerview.OnLoadMoreListener (lvr HRecyclerView): called when the list
// is scrolled to its last row.
package com.lvr.library.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
