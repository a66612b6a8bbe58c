/*
 * RecyclerView adapter template. Subclasses supply the layout id, a holder factory, the binding
 * and the item count, and the base class inflates rows and passes each call on to them.
 */
package com.garnoza.county.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    @Override
    @NonNull
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context from BaseApplication rather than the parent's context;
        // attachToRoot is false because RecyclerView adds the row itself.
        final View inflate = LayoutInflater.from(BaseApplication.getContext()).inflate(initView(), parent, false);
        return initHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        setView(holder,position);

    }

    @Override
    public int getItemCount() {
        // The count comes from the subclass, so it can switch data sources without changing this
        // adapter.
        return getDataCount();
    }

    protected abstract int initView();

    protected abstract T initHolder(View inflate);

    protected abstract void setView(@NonNull T holder, int position);

    /**
     * 可以改变数据源
     * @return
     */
    public abstract int getDataCount();
}
