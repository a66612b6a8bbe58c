/*
 * A multi-type list for editing channels, with section headers, the user's channels, recommended
 * channels and expandable city rows. Moving a channel between sections works in two steps here:
 * the item's type is changed, then OnChannelDragListener is given the start and target positions.
 * Dragging is started through the same listener on long press. Edit mode is a single flag shared
 * by all rows and is refreshed by rebinding the whole list.
 */
package com.garnoza.county.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.listener.OnChannelDragListener;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.view.AutoNewLineLayout;

import java.util.List;

/**
 * 频道编辑列表：1 我的频道标题，3 我的频道，2 频道推荐标题，4 推荐频道，5 城市频道标题，6 城市（可展开）。
 * 长按我的频道拖动排序；编辑状态下点我的频道移到推荐，点推荐频道加入我的频道。
 */
public class NewChannelAdapter extends BaseMultiItemQuickAdapter<Channel, BaseViewHolder> {

    /**
     * 频道是否有改动，对话框关闭时据此保存
     */
    public boolean isChange = false;
    /**
     * Toggled by the my-channel header button; decides the header tip, the button text, whether
     * delete icons show and whether tapping my channels moves them.
     */
    private boolean isEdit = false;
    private OnChannelDragListener onChannelDragListener;

    public NewChannelAdapter(Context context, List<Channel> data) {
        super(data);
        // convert reads strings and colors through mContext.
        this.mContext = context;
        // The three section headers share one layout, the two channel kinds share another and city
        // rows use a third.
        addItemType(Channel.TYPE_MY, R.layout.item_channel_title);
        addItemType(Channel.TYPE_OTHER, R.layout.item_channel_title);
        addItemType(Channel.TYPE_CITY_CHANNEL, R.layout.item_channel_title);
        addItemType(Channel.TYPE_MY_CHANNEL, R.layout.item_channel);
        addItemType(Channel.TYPE_OTHER_CHANNEL, R.layout.item_channel);
        addItemType(Channel.TYPE_CITY_LIST_CHANNEL, R.layout.item_channel_city);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Channel channel) {
        switch (helper.getItemViewType()) {
            case Channel.TYPE_MY:
                helper.setText(R.id.tv_channel_title, AppUtils.parseNull(channel.column_name));
                helper.setText(R.id.tv_channel_tip, mContext.getString(isEdit ? R.string.channel_tip_edit : R.string.channel_tip_my));
                // setGone shows the view when passed true, so only this header shows the edit
                // button.
                helper.setGone(R.id.tv_channel_edit, true);
                helper.setText(R.id.tv_channel_edit, mContext.getString(isEdit ? R.string.channel_done : R.string.channel_edit));
                helper.setOnClickListener(R.id.tv_channel_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEdit = !isEdit;
                        // A full refresh is needed because every channel row's delete icon and
                        // click behavior depend on isEdit.
                        notifyDataSetChanged();
                    }
                });
                break;
            case Channel.TYPE_OTHER:
                helper.setText(R.id.tv_channel_title, AppUtils.parseNull(channel.column_name));
                helper.setText(R.id.tv_channel_tip, mContext.getString(R.string.channel_tip_other));
                helper.setGone(R.id.tv_channel_edit, false);
                break;
            case Channel.TYPE_CITY_CHANNEL:
                helper.setText(R.id.tv_channel_title, AppUtils.parseNull(channel.column_name));
                helper.setText(R.id.tv_channel_tip, "");
                helper.setGone(R.id.tv_channel_edit, false);
                break;
            case Channel.TYPE_MY_CHANNEL:
                helper.setText(R.id.tv_channel_name, AppUtils.parseNull(channel.column_name));
                // Delete icon is visible only in edit mode.
                helper.setGone(R.id.iv_channel_del, isEdit);
                helper.getView(R.id.tv_channel_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside edit mode a tap on my channel does nothing here.
                        if (isEdit) {
                            moveToOtherChannel(helper);
                        }
                    }
                });
                helper.getView(R.id.tv_channel_name).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChannelDragListener != null) {
                            onChannelDragListener.onStarDrag(helper);
                        }
                        // Returning true consumes the long press, so no click follows the drag
                        // start.
                        return true;
                    }
                });
                break;
            case Channel.TYPE_OTHER_CHANNEL:
                helper.setText(R.id.tv_channel_name, "+ " + AppUtils.parseNull(channel.column_name));
                helper.setGone(R.id.iv_channel_del, false);
                helper.getView(R.id.tv_channel_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToMyChannel(helper);
                    }
                });
                // Clears any long-click listener, so recommended channels cannot be dragged.
                helper.getView(R.id.tv_channel_name).setOnLongClickListener(null);
                break;
            case Channel.TYPE_CITY_LIST_CHANNEL:
                setCity(helper, channel);
                break;
        }
    }

    /**
     * 推荐频道加入我的频道末尾（即"频道推荐"标题的位置）
     */
    private void moveToMyChannel(BaseViewHolder helper) {
        // The holder's current adapter position; -1 if the row is no longer in the adapter.
        int startPos = helper.getAdapterPosition();
        // The recommend header's index is one past the last of my channels; e.g. in [my header, A,
        // B, recommend header, C], tapping C gives startPos 4 and endPos 3.
        int endPos = indexOfType(Channel.TYPE_OTHER);
        // Nothing is changed if the row, the header or the listener is missing.
        if (startPos < 0 || endPos < 0 || onChannelDragListener == null) {
            return;
        }
        // Type is set before the listener runs, so the row binds as my channel.
        getData().get(startPos).setItemType(Channel.TYPE_MY_CHANNEL);
        onChannelDragListener.onMoveToMyChannel(startPos, endPos);
        // Rebinds whatever row is at endPos after the listener has run.
        notifyItemChanged(endPos);
    }

    /**
     * 我的频道移到推荐频道的最前面；推荐栏已被移除时先在城市频道之前加回
     */
    private void moveToOtherChannel(BaseViewHolder helper) {
        int startPos = helper.getAdapterPosition();
        if (startPos < 0 || onChannelDragListener == null) {
            return;
        }
        // When no recommend header exists, one is inserted before the city header, or at the end
        // if there is no city header.
        int headerPos = indexOfType(Channel.TYPE_OTHER);
        if (headerPos < 0) {
            int cityPos = indexOfType(Channel.TYPE_CITY_CHANNEL);
            // Because my channels precede the city header, inserting here leaves startPos on the
            // same item; e.g. [my header, A, B, city header] inserts at 3.
            headerPos = cityPos >= 0 ? cityPos : getData().size();
            getData().add(headerPos, new Channel(Channel.TYPE_OTHER, mContext.getString(R.string.channel_other), "", ""));
            notifyItemInserted(headerPos);
        }
        // The tapped channel becomes a recommended channel before the listener is told to move it
        // next to the header.
        getData().get(startPos).setItemType(Channel.TYPE_OTHER_CHANNEL);
        onChannelDragListener.onMoveToOtherChannel(startPos, headerPos);
        // Rebinds whatever row is at headerPos after the listener has run.
        notifyItemChanged(headerPos);
    }

    /**
     * Linear scan returning the first index of the type, or -1 when absent.
     */
    private int indexOfType(int type) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 城市行：点击展开或收起其下的城市
     */
    private void setCity(final BaseViewHolder helper, final Channel channel) {
        helper.setText(R.id.tv_city_name, AppUtils.parseNull(channel.column_name));
        helper.setImageResource(R.id.iv_city_arrow, channel.isOpen ? R.mipmap.server_more_top : R.mipmap.server_more_bom);
        AutoNewLineLayout anl_tags = helper.getView(R.id.anl_city_tags);
        // Rows are reused, so old tags are cleared before rebuilding; this prevents cities from
        // piling up.
        anl_tags.removeAllViews();
        anl_tags.setVisibility(channel.isOpen ? View.VISIBLE : View.GONE);
        // A collapsed row, or one with null children, shows no tags.
        if (channel.isOpen && channel.getChildren() != null) {
            for (CityBean cityBean : channel.getChildren()) {
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_city_round2);
                // Padding is 10 dp horizontally and 5 dp vertically, converted to pixels.
                tv.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(5), DensityUtil.dip2px(10), DensityUtil.dip2px(5));
                tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv.setText(AppUtils.parseNull(cityBean.getName()));
                anl_tags.addView(tv);
            }
        }
        helper.getView(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel.isOpen = !channel.isOpen;
                // Uses the holder's current position, so the right row rebinds even if items moved
                // after binding.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }
}
