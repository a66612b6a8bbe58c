// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper 2.9.x): a
// RecyclerView adapter over a List with one header row, an empty view, a load-more row and click listeners.
// Rows: [header, if any] + (data rows, or the empty view when the data is empty) + [load-more, if on].
// Positions given to listeners and taken by getItem/remove are data positions (layout position - header count).
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int STATUS_DEFAULT = 0, STATUS_LOADING = 1, STATUS_FAIL = 2, STATUS_END = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout headerLayout;
    private View emptyView;
    private TextView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private boolean loading;
    private int loadStatus = STATUS_DEFAULT;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loading = false;
            loadStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            int internal = position + getHeaderLayoutCount();
            notifyItemRemoved(internal);
            notifyItemRangeChanged(internal, mData.size() - position);
        }
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The view shown in place of the rows while the data is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    // ---- load more: the load-more row asks for the next page when it is bound ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean had = hasLoadMoreRow();
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnable = true;
        loadMoreRowChanged(had);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreRow();
        loadMoreEnable = enable;
        loadMoreRowChanged(had);
    }

    /** Turns load-more off while the rows shown do not fill the list (checked once laid out). */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final RecyclerView rv = recyclerView;
        // With no RecyclerView bound, this stub returns quietly and leaves load-more off, while
        // the library throws a RuntimeException asking for the RecyclerView to be bound first.
        if (rv == null) {
            return;
        }
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (mData.isEmpty() || rv.canScrollVertically(1) || rv.canScrollVertically(-1)
                        || rv.canScrollHorizontally(1) || rv.canScrollHorizontally(-1)) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    public void loadMoreComplete() {
        setLoadStatus(STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadStatus(STATUS_END);
    }

    public void loadMoreFail() {
        setLoadStatus(STATUS_FAIL);
    }

    private void setLoadStatus(int status) {
        if (!hasLoadMoreRow()) {
            return;
        }
        loading = false;
        loadStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty();
    }

    private void loadMoreRowChanged(boolean had) {
        boolean has = hasLoadMoreRow();
        int position = getHeaderLayoutCount() + mData.size();
        if (had && !has) {
            notifyItemRemoved(position);
        } else if (!had && has) {
            loading = false;
            loadStatus = STATUS_DEFAULT;
            notifyItemInserted(position);
        }
    }

    private void bindLoadMore() {
        if (loadStatus == STATUS_DEFAULT && !loading) {
            loading = true;
            loadStatus = STATUS_LOADING;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            if (recyclerView != null) {
                recyclerView.post(request);
            } else {
                // Without a bound RecyclerView this stub posts the request to the main looper,
                // where the library calls onLoadMoreRequested at once.
                new Handler(Looper.getMainLooper()).post(request);
            }
        }
        // These fixed texts replace the library's LoadMoreView layout, which callers can swap
        // through setLoadMoreView.
        String[] texts = {"", "正在加载...", "加载失败，点击重试", "没有更多数据了"};
        loadMoreView.setText(texts[loadStatus]);
    }

    private TextView createLoadMoreView() {
        TextView view = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadStatus == STATUS_FAIL && hasLoadMoreRow()) {
                    loadStatus = STATUS_DEFAULT;
                    notifyItemChanged(getItemCount() - 1);
                }
            }
        });
        return view;
    }

    // ---- RecyclerView.Adapter ----

    private boolean showEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The header row is counted even while the empty view shows, whereas the library leaves
        // the header out in that case unless setHeaderAndEmpty(true) was called.
        return getHeaderLayoutCount() + (showEmpty() ? 1 : mData.size()) + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        return p < mData.size() ? getDefItemViewType(p) : LOADING_VIEW;
    }

    /** The view type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW) {
            FrameLayout frame = new FrameLayout(mContext);
            int height = viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (viewType == EMPTY_VIEW && emptyView.getLayoutParams() != null) {
                height = emptyView.getLayoutParams().height;
            }
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return (K) new BaseViewHolder(frame);
        }
        final K holder = (K) new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                place(holder, headerLayout);
                break;
            case EMPTY_VIEW:
                place(holder, emptyView);
                break;
            case LOADING_VIEW:
                if (loadMoreView == null) {
                    loadMoreView = createLoadMoreView();
                }
                place(holder, loadMoreView);
                bindLoadMore();
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    /** Moves a shared view (header, empty or load-more view) into this holder's frame. */
    private static void place(BaseViewHolder holder, View view) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (view.getParent() != frame) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.removeAllViews();
            frame.addView(view);
        }
    }
}
