/*
 * Binds a list of comments, each showing the author's name, avatar, release date, comment text and
 * a praise count whose selected state shows whether the user has already praised it. The layout,
 * the holder and the row count reach BaseAdapter through initView, initHolder and getDataCount,
 * and setView fills each row. Taps on the praise view go to the OnZanClickListener with the
 * position, the whole list and the view itself, so the listener can change the count and selection
 * in place. setData swaps in a new list and redraws every row.
 */
package com.garnoza.county.town.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAdapter;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacterCommentBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CircleImageView;

import java.util.List;

public class CharateristicCommendAdapter extends BaseAdapter<CharateristicCommendAdapter.ViewHolder> {

    private OnZanClickListener mZanClickListener;
    private int lastPos;
    private boolean isZan = false;
    private List<CharacterCommentBean.ResBean.DataBean> data;

    public CharateristicCommendAdapter(List<CharacterCommentBean.ResBean.DataBean> data) {
        this.data = data;
    }

    public void setOnZanClickListener(OnZanClickListener zanClickListener) {
        mZanClickListener = zanClickListener;
    }

    /**
     * 设置 数据
     */
    public void setData(List<CharacterCommentBean.ResBean.DataBean> list) {
        // Keeps the given list reference itself, then redraws all rows.
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    protected int initView() {
        return R.layout.item_detail_comment;
    }

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    protected void setView(@NonNull final ViewHolder holder, final int position) {
        //服务器时间转月日
        Log.d("holder",data.get(0).getComment());
        // The release time comes in as a string of digits; a null or non-numeric value makes
        // parseLong throw NumberFormatException.
        long reltime = Long.parseLong(data.get(position).getReleasetime());
        holder.comment_time.setText(DateUtil.toMMDD(reltime));
        //评论
        holder.comment_content.setText(data.get(position).getComment());
        final int pushup = data.get(position).getPushup();
        Log.d("ppppp",pushup+"");
        //点赞
        if (data.get(position).getPushup() <= 0) {
            holder.comment_praise.setText("0");
        } else {
            holder.comment_praise.setText("" + AppUtils.conventNumber(data.get(position).getPushup() + 1));
        }
        // This overwrites the text chosen just above, so the shown count is the raw pushup value:
        // pushup 5 shows 5 and pushup 0 shows 0.
        holder.comment_praise.setText(""+pushup);

        //回显状态
        if (data.get(position).getIs_zan() == 1) {//1 为已赞  其他为未赞
            holder.comment_praise.setSelected(true);
            // An already praised comment with a count of 0 shows 1, so the user's own praise is
            // counted; a count of 3 stays 3.
            if (data.get(position).getPushup() == 0) {
                holder.comment_praise.setText("" + (pushup + 1));
            }
        } else {
            holder.comment_praise.setSelected(false);
        }
        //点赞的监听
        holder.comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZanClickListener != null) {
                    // position is the one captured at this bind; passing the TextView lets the
                    // listener update its text and selected state directly.
                    mZanClickListener.onZanClick(v, position, data, holder.comment_praise);
                }
            }
        });
        //评论名字
        holder.comment_name.setText(data.get(position).getUsername());
        //评论头像
        AppImageLoader.getInstance().displayImage(BaseApplication.getContext(), URLBuilder.getImagePath(data.get(position).getUserheader()),
                holder.ivAvatar, Options.getAnchorOptions());
    }

    /**
     * Looks up the comment row's views once per holder so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView comment_name;
        public TextView comment_praise;
        public TextView comment_content;
        public TextView comment_time;
        private CircleImageView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);

            comment_name = itemView.findViewById(R.id.comment_name);
            comment_praise = itemView.findViewById(R.id.comment_praise);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_time = itemView.findViewById(R.id.comment_time);
        }
    }

    public interface OnZanClickListener {
        void onZanClick(View v, int position, List<CharacterCommentBean.ResBean.DataBean> list, TextView textView);
    }


}
