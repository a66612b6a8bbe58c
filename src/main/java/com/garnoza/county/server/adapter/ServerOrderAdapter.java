/*
 * A RecyclerView adapter that lists orders. Each row shows the cover image, content, user message,
 * item count and total amount from one DataBean, and a row tap reports its position to the
 * DataItem callback.
 */
package com.garnoza.county.server.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerOrderBean;

import java.util.List;

public class ServerOrderAdapter extends RecyclerView.Adapter<ServerOrderAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list is stored by reference, so changes the caller makes to it appear here
     * after a notify.
     */
    List<ServerOrderBean.DataBean> data;

    /**
     * The row click handler calls this callback directly, so it needs to be set before rows can be
     * tapped.
     */
    public void setDataItem(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    DataItem dataItem;

    public ServerOrderAdapter(Context context, List<ServerOrderBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // and the RecyclerView's layout manager supplies default layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_order, null, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView img;
        public TextView title;
        public TextView message;
        public TextView number;
        public TextView amount;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.img = (ImageView) rootView.findViewById(R.id.img);
            this.title = (TextView) rootView.findViewById(R.id.title);
            this.message = (TextView) rootView.findViewById(R.id.message);
            this.number = (TextView) rootView.findViewById(R.id.number);
            this.amount = (TextView) rootView.findViewById(R.id.amount);

        }

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(data.get(position).getBs_cont_cover_img()), holder.img);
        holder.title.setText(data.get(position).getOrder_content());
        holder.message.setText(data.get(position).getOrder_user_message());
        // The item count is wrapped in text, so a count of 3 shows "共3件商品".
        holder.number.setText("共" + data.get(position).getOrder_goods_number() + "件商品");
        holder.amount.setText(data.get(position).getOrder_total_amount());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured when this row was bound.
                dataItem.item(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface DataItem {
        void item(int position);
    }


}
