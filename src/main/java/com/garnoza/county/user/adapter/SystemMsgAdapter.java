/*
 * Shows system notice rows through one registered layout, routing each row of type 1 to setSystem
 * for binding.
 */
package com.garnoza.county.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.user.bean.MsgNoticeBean;

import java.util.List;

/**
 * 系统消息
 */

public class SystemMsgAdapter extends BaseMultiItemQuickAdapter<MsgNoticeBean, BaseViewHolder> {

    /**
     * item_my_system_det is the only layout registered, so only beans whose item type is 1 have a
     * layout here.
     */
    public SystemMsgAdapter(List<MsgNoticeBean> data) {
        super(data);
        addItemType(1, R.layout.item_my_system_det);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgNoticeBean msgNoticeBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setSystem(baseViewHolder, msgNoticeBean);
                break;
        }
    }

    private void setSystem(BaseViewHolder baseViewHolder, MsgNoticeBean noticeBean) {

    }
}
