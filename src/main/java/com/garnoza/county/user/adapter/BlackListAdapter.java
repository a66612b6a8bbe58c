/*
 * Binds each blacklisted user to a list row, showing the avatar through the image loader and the
 * name and description with null handling. A tap on the avatar opens that user's personal home
 * page. The remove icon does not change the list itself. It hands the record and its bind-time
 * position to an OnBlackListener set by the caller, and the caller does the unblocking and updates
 * the data.
 */
package com.garnoza.county.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserBlackBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * 我的黑名单的适配器
 */

public class BlackListAdapter extends BaseQuickAdapter<UserBlackBean.Result, BaseViewHolder> {

    /**
     * Optional callback. While it is null, taps on the remove icon do nothing.
     */
    private OnBlackListener onBlackListener;

    public BlackListAdapter(List<UserBlackBean.Result> data) {
        super(R.layout.item_user_blacklist, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final UserBlackBean.Result news) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.headpic),
                (ImageView) baseViewHolder.getView(R.id.focus_img), Options.getHeadOptions());
        baseViewHolder.setText(R.id.focus_name, AppUtils.parseNull(news.name));
        baseViewHolder.setText(R.id.focus_context, AppUtils.parseNull(news.descrip));
        baseViewHolder.getView(R.id.focus_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpMethod.jumpToPersonalHomePage(mContext, news.userid, v, news.source);
            }
        });
        // The position is captured when the row is bound, after adjustment by RecycleViewUtil. The
        // value handed to the listener is therefore the layout position at bind time, not at tap
        // time.
        final int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());
        // 移出黑名单
        baseViewHolder.getView(R.id.ic_black_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBlackListener != null)
                    onBlackListener.remove(news, position);
            }
        });
    }

    /**
     * 黑名单的监听回调
     */
    public interface OnBlackListener {
        void remove(UserBlackBean.Result news, int position);
    }

    /**
     * Replaces any earlier listener. Passing null stops the remove callbacks.
     */
    public void setOnBlackListener(OnBlackListener onBlackListener) {
        this.onBlackListener = onBlackListener;
    }
}
