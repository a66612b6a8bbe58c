/*
 * Binds a list of address entries to rows that show the consignee name, phone and province. It
 * reports taps back through two optional callbacks: one for the whole row and one for the update
 * label. The adapter keeps the caller's list reference, so the row count and the rows follow later
 * changes to that list once the caller notifies the adapter.
 */
package com.garnoza.county.server.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAdapter;
import com.garnoza.county.server.bean.AddressListBean;

import java.util.List;

public class AddressListRecycleAdapter extends BaseAdapter<AddressListRecycleAdapter.ViewHolder> {
    private List<AddressListBean.DataBean> data ;
    /**
     * Row-tap callback; the position passed is the index into data.
     */
    public interface OnItemClickListener{
        public void onItemClick(View v,int position);
    }

    //定义监听接口
    private OnItemClickListener mItemClickListener;

    /**
     * Callback for the update label in a row, with the same index meaning as the row callback.
     */
    public interface OnUpdateClickListener{
        public void onUpdateClick(View v,int position);
    }

    //定义监听接口
    private OnUpdateClickListener mUpdateClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    public void setOnUpdateClickListener(OnUpdateClickListener updateClickListener){
        this.mUpdateClickListener = updateClickListener;
    }

    public AddressListRecycleAdapter(List<AddressListBean.DataBean> data){
        this.data = data ;
    }

    /**
     * Returns the row layout; the base class presumably inflates it and passes the view to
     * initHolder.
     */
    @Override
    protected int initView() {
        return R.layout.item_address_list;
    }

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * 设置数据的总数
     *
     * @return
     */
    @Override
    public int getDataCount() {
        return data.size();
    }

    /**
     * 直接在此方法中 进行数据的绑定 功能看需要子类自己实现
     *
     * @param holder
     * @param position
     */
    @Override
    protected void setView(@NonNull final ViewHolder holder, final int position) {
        // Row text comes straight from data.get(position): name, phone, then province in the
        // address field.
        holder.tv_consignee.setText(data.get(position).getUser_adr_name());
        holder.tv_consignee_number.setText(data.get(position).getUser_adr_phone());
        holder.tv_consignee_details_address.setText(data.get(position).getUser_adr_province());

        //如果设置了监听器,则进行监听回调处理
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(v,position);
                }
            }
        });
        holder.tv_consignee_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUpdateClickListener != null){
                    mUpdateClickListener.onUpdateClick(v,position);
                }
            }
        });
    }


    /**
     * Looks up the four row TextViews once per holder, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_consignee;
        private TextView tv_consignee_number;
        private TextView tv_consignee_details_address;
        private TextView tv_consignee_update;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_consignee = (TextView) itemView.findViewById(R.id.tv_consignee);
            tv_consignee_number = (TextView) itemView.findViewById(R.id.tv_consignee_number);
            tv_consignee_details_address = (TextView) itemView.findViewById(R.id.tv_consignee_details_address);
            tv_consignee_update  = (TextView) itemView.findViewById(R.id.tv_consignee_update);
        }
    }
}
