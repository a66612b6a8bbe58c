/*
 * A footer that shows at most one of three child views, chosen by the Status field; with GONE, all
 * three are hidden. The children are looked up after inflation, so a status set earlier is kept
 * and applied at that point.
 */
package com.garnoza.county.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garnoza.county.R;

/**
 * HRecyclerView的加载更多底部：按状态显示"加载中"、"加载失败"或"没有更多了"，GONE时什么都不显示。
 * 子控件见 layout_hrecyclerview_load_more_footer。
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;
    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;

    public LoadMoreFooterView(Context context) {
        super(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingView = findViewById(R.id.load_more_footer_loading);
        mErrorView = findViewById(R.id.load_more_footer_error);
        mTheEndView = findViewById(R.id.load_more_footer_the_end);
        // Reapplies whatever status was recorded before the children existed.
        setStatus(mStatus);
    }

    public void setStatus(Status status) {
        this.mStatus = status;
        show(mLoadingView, status == Status.LOADING);
        show(mErrorView, status == Status.ERROR);
        show(mTheEndView, status == Status.THE_END);
    }

    /**
     * A missing child is skipped, so calling setStatus before inflation only records the status.
     */
    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : View.GONE);
        }
    }

    /**
     * 没有在加载、也没有到底时才可以加载下一页（出错后可以重试）。
     */
    public boolean canLoadMore() {
        // This is true from the start, because the status begins as GONE.
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
