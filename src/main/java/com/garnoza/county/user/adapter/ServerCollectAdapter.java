/*
 * Binds saved service entries to a single row layout with an image, a title and the save date, and
 * lets edit mode show a check box per row. Selection is held only in each Result's isCheck flag.
 * There is no running count or listener, and getSelectedItemsId collects the ids of the checked
 * entries.
 */
package com.garnoza.county.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.ServerCollectBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务收藏
 */

public class ServerCollectAdapter extends BaseQuickAdapter<ServerCollectBean.Result, BaseViewHolder> {
    /**
     * 是否是编辑状态
     */
    private boolean isEdit;

    public ServerCollectAdapter(List<ServerCollectBean.Result> data) {
        super(R.layout.item_server_collect,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ServerCollectBean.Result  news) {
        // bs_con_images goes straight to URLBuilder.getImagePath, without the list parsing the
        // news adapters use.
        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(news.bs_con_images),
                (ImageView) baseViewHolder.getView(R.id.item_server_img),
                Options.getListOption());
        baseViewHolder.setText(R.id.item_server_title, AppUtils.parseNull(news.bs_cont_title));
        // bs_collec_create_time is in seconds, as toMMDD takes it.
        baseViewHolder.setText(R.id.item_server_time, DateUtil.toMMDD(AppUtils.parseLong(news.bs_collec_create_time)));

        // Shows the check box only in edit mode, which is toggled through setEdit.
        if (isEdit) {
            baseViewHolder.setGone(R.id.cb_collect, true);
        } else {
            baseViewHolder.setGone(R.id.cb_collect, false);
        }

        // setChecked runs before the listener is attached and does not fire click listeners, so
        // rebinding leaves isCheck unchanged.
        baseViewHolder.setChecked(R.id.cb_collect, news.isCheck);

        // Each bind attaches a new listener that captures this row's Result, so a recycled view
        // writes into the bean it now shows.
        baseViewHolder.setOnClickListener(R.id.cb_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                news.isCheck = check.isChecked();
            }
        });

    }

    /**
     * Unchecks every entry and rebinds; this adapter has no select-all counterpart.
     */
    public void clear() {
        select(false);
        notifyDataSetChanged();
    }

    private void select(boolean isAll) {
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                ServerCollectBean.Result collectBean = mData.get(i);
                collectBean.isCheck = isAll;
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list of the
     * bs_collec_cont_id values of checked entries, which may be empty.
     */
    public List<String> getSelectedItemsId() {
        List<String> listBeen = null;
        if (mData != null && mData.size() > 0) {
            listBeen = new ArrayList<>();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                ServerCollectBean.Result collectBean = mData.get(i);
                if (collectBean.isCheck) {
                    listBeen.add(collectBean.bs_collec_cont_id);
                }
            }
        }
        return listBeen;
    }


    public void setEdit(boolean isEdit) {

        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


    public boolean isEdit() {
        return isEdit;
    }

}
