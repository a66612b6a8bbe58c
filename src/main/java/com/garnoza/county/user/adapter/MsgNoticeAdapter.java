/*
 * A multi-type adapter for message notifications. Only type 1, the system notice, has a layout
 * registered. Its rows show the sender, the text, the date, a read marker and, in edit mode, a
 * selection checkbox. Selection lives in each bean's isCheck flag. It is changed by checkbox taps
 * and by setMoveCheck for batches of positions, and it is cleared by clear. After a selection
 * change, checkReadStatus reports to the listener whether any checked item has read_status 1.
 * getSelectedItems and getSelectedItemsId gather the checked entries for the caller.
 */
package com.garnoza.county.user.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知的适配器
 */

public class MsgNoticeAdapter extends BaseMultiItemQuickAdapter<MsgNoticeBean, BaseViewHolder> {

    /**
     * Edit-mode flag. While it is true, every row shows its checkbox.
     */
    private boolean isEdit;

    private MsgNoticeListener msgNoticeListener;

    public MsgNoticeAdapter(List<MsgNoticeBean> data) {
        super(data);
        // Only type 1 is registered, so a bean must report item type 1 to get the notice layout.
        addItemType(1, R.layout.item_msg_system_notice);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MsgNoticeBean news) {
        // Only type 1 gets content binding, but the read marker below is applied to every row.
        switch (baseViewHolder.getItemViewType()) {
            case 1: // 系统通知
                setSystem(baseViewHolder, news);
                break;
        }
        // setGone takes visibility here, and true shows the view. So read_status 0 shows
        // iv_msg_read, and read_status 1 hides it.
        if (news.read_status == 1)
            baseViewHolder.setGone(R.id.iv_msg_read, false);
        else
            baseViewHolder.setGone(R.id.iv_msg_read, true);

    }

    private void setSystem(BaseViewHolder baseViewHolder, final MsgNoticeBean news) {
        baseViewHolder.setText(R.id.tv_msg_content, AppUtils.parseNull(news.text));
        baseViewHolder.setText(R.id.tv_msg_time, DateUtil.toMMDD(news.notice_time));
        ImageView head_pic = baseViewHolder.getView(R.id.head_pic);
        // notice_type 1 uses the fixed kefu_icon image and falls back to the message_system2
        // string when username is empty. Every other type loads head_img through the image loader.
        if (news.notice_type == 1) {
            head_pic.setImageResource(R.mipmap.kefu_icon);
            if (TextUtils.isEmpty(news.username)) {
                baseViewHolder.setText(R.id.tv_msg_nickname, mContext.getString(R.string.message_system2));
            } else {
                baseViewHolder.setText(R.id.tv_msg_nickname, AppUtils.parseNull(news.username));
            }
        } else {
            baseViewHolder.setText(R.id.tv_msg_nickname, AppUtils.parseNull(news.username));
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.head_img),
                    head_pic, Options.getHeadOptions());
        }
        // Checkbox visibility follows isEdit. setEdit rebinds all rows so that this updates.
        if (isEdit) {
            baseViewHolder.setGone(R.id.cb_collect, true);
        } else {
            baseViewHolder.setGone(R.id.cb_collect, false);
        }
        // The checked state is restored from the bean on every bind, so a reused row does not show
        // the previous item's state.
        baseViewHolder.setChecked(R.id.cb_collect, news.isCheck);
        CheckBox cb_collect = baseViewHolder.getView(R.id.cb_collect);
        cb_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                // A tap writes the new state into the bean, which is the flag that every selection
                // method reads.
                news.isCheck = check.isChecked();
                checkReadStatus();
            }
        });
        final int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());
        baseViewHolder.itemView.setTag(position);
    }

    /**
     * 检测已读
     */
    private void checkReadStatus() {
        // Without a listener nothing is computed.
        if (msgNoticeListener != null) {
            // Starts true and turns false at the first checked item whose read_status is 1. With
            // nothing checked it stays true. For example, checked items with read_status 0 and 1
            // give false.
            boolean status = true;
            List<MsgNoticeBean> list = getData();
            for (MsgNoticeBean collectBean : list) {
                if (collectBean.isCheck && collectBean.read_status == 1) {
                    status = false;
                    break;
                }
            }
            msgNoticeListener.setReadStatus(status);
        }
    }

    /**
     * 设置是否可以编辑
     *
     * @param isEdit
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 获取数据中已选中的数据
     */
    public List<MsgNoticeBean> getSelectedItems() {
        // Returns null, not an empty list, when the data is null or empty. With data present but
        // nothing checked, it returns an empty list.
        List<MsgNoticeBean> list = null;
        if (this.mData != null && this.mData.size() > 0) {
            list = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                MsgNoticeBean collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    list.add(collectBean);
                }
            }
        }
        return list;
    }

    /**
     * 获取数据中已选中数据的id
     */
    public List<String> getSelectedItemsId() {
        // Follows the same null rule as getSelectedItems and collects nid values in data order.
        List<String> list = null;
        if (this.mData != null && this.mData.size() > 0) {
            list = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                MsgNoticeBean collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    list.add(collectBean.nid);
                }
            }
        }
        return list;
    }

    /**
     * Unchecks every item and rebinds the rows. It does not remove data or leave edit mode. It
     * also does not call checkReadStatus, so the listener keeps the last status it received.
     */
    public void clear() {
        select(false);
        notifyDataSetChanged();
    }

    /**
     * Sets isCheck to isAll on every item. Within this class it is only called with false.
     */
    private void select(boolean isAll) {
        if (this.mData != null && this.mData.size() > 0) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                MsgNoticeBean collectBean = mData.get(i);
                collectBean.isCheck = isAll;
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Keys are data indexes and values are the new checked state, and every key must be a valid
     * index into getData(). For example, {2:true, 5:false} checks item 2, unchecks item 5 and
     * refreshes both rows, and then the listener gets a single read-status update.
     */
    public void setMoveCheck(SparseArray<Boolean> positions) {
        for (int i = 0; i < positions.size(); i++) {
            MsgNoticeBean noticeBean = getData().get(positions.keyAt(i));
            noticeBean.isCheck = positions.get(positions.keyAt(i));
            notifyItemChanged(positions.keyAt(i));
        }
        checkReadStatus();
    }

    /**
     * 消息通知的监听回调,判断是否已读
     */
    public interface MsgNoticeListener {
        void setReadStatus(boolean status);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the read-status callbacks.
     */
    public void setMsgNoticeListener(MsgNoticeListener msgNoticeListener) {
        this.msgNoticeListener = msgNoticeListener;
    }
}
