// Stand-in for com.lvr.library.recyclerview.OnRefreshListener (lvr HRecyclerView): called when a refresh starts.
package com.lvr.library.recyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
