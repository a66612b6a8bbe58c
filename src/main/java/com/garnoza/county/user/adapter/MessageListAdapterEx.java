/*
 * Extends the RongCloud IM message list adapter to show an identity badge next to the avatars in a
 * conversation. newView inflates the item layout and fills an extended holder that adds two badge
 * ImageViews. bindView lets the base class bind the message first, then reads that holder back
 * from the view's tag. For each avatar side the base left visible, it picks a badge from an
 * identity code. The left side uses the other party's code and the right side the current user's
 * code. refreshUserIdentity replaces both codes and rebinds every row.
 */
package com.garnoza.county.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * des: 在消息列表中显示用户身份图标的适配器
 */

public class MessageListAdapterEx extends MessageListAdapter {
    /**
     * Context kept for inflating rows in newView.
     */
    private Context mContext;
    /**
     * Identity code of the current user, drawn on the right side. Codes 2, 3 and 4 select a badge,
     * and any other value hides it.
     */
    private int userIdentity;
    /**
     * Identity code of the conversation partner, drawn on the left side.
     */
    private int targetUserIdentity;

    public MessageListAdapterEx(Context context, int userIdentity, int targetUserIdentity) {
        super(context);
        mContext = context;
        this.userIdentity = userIdentity;
        this.targetUserIdentity = targetUserIdentity;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // This must run first, because the checks below read avatar visibility as the base binding
        // left it.
        super.bindView(v, position, data);
        // The cast holds because newView tags every row it creates with a ViewHolderEx.
        ViewHolderEx holder = (ViewHolderEx) v.getTag();
        if (holder.leftIconView.getVisibility() == View.VISIBLE) {
            setUserIdentity(data, 0, holder);
        } else {
            // The badge is hidden whenever its avatar is hidden, so a reused row does not keep a
            // badge from an earlier message.
            holder.iv_user_left_identity.setVisibility(View.GONE);
        }
        if (holder.rightIconView.getVisibility() == View.VISIBLE) {
            setUserIdentity(data, 1, holder);
        } else {
            holder.iv_user_right_identity.setVisibility(View.GONE);
        }
    }

    /**
     * A type of 0 selects the left view with targetUserIdentity, and any other type selects the
     * right view with userIdentity. For example, targetUserIdentity 3 on the left side shows the
     * shangjia image.
     */
    private void setUserIdentity(UIMessage data, int type, ViewHolderEx holder) {
        ImageView iv;
        int identity;
        if (type == 0) {
            iv = holder.iv_user_left_identity;
            identity = targetUserIdentity;
        } else {
            iv = holder.iv_user_right_identity;
            identity = userIdentity;
        }
        switch (identity) {
            case 2: // 自媒体
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.zimeiti);
                break;
            case 3: // 商家
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.shangjia);
                break;
            case 4: // 版主
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.banzhu);
                break;
            default: // 寻常用户
                iv.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The view is inflated with a null parent, so the root layout attributes in the XML are
        // not applied against the list.
        View result = LayoutInflater.from(mContext).inflate(R.layout.rc_item_message, null);
        ViewHolderEx holder = new ViewHolderEx();
        holder.leftIconView = findViewById(result, R.id.rc_left);
        holder.rightIconView = findViewById(result, R.id.rc_right);
        holder.nameView = findViewById(result, R.id.rc_title);
        holder.contentView = findViewById(result, R.id.rc_content);
        holder.layout = findViewById(result, R.id.rc_layout);
        holder.progressBar = findViewById(result, R.id.rc_progress);
        holder.warning = findViewById(result, R.id.rc_warning);
        holder.readReceipt = findViewById(result, R.id.rc_read_receipt);
        holder.readReceiptRequest = findViewById(result, R.id.rc_read_receipt_request);
        holder.readReceiptStatus = findViewById(result, R.id.rc_read_receipt_status);
        holder.message_check = findViewById(result, R.id.message_check);
        holder.time = findViewById(result, R.id.rc_time);
        holder.sentStatus = findViewById(result, R.id.rc_sent_status);
        holder.layoutItem = findViewById(result, R.id.rc_layout_item_message);
        // timeGone is inherited from the base class. It is reset on every new row from the time
        // view's visibility in the freshly inflated layout.
        if (holder.time.getVisibility() == View.GONE) {
            timeGone = true;
        } else {
            timeGone = false;
        }
        // These two views are the additions over the base holder. bindView and setUserIdentity
        // dereference both, so the layout must contain both ids.
        holder.iv_user_left_identity = findViewById(result, R.id.iv_user_left_identity);
        holder.iv_user_right_identity = findViewById(result, R.id.iv_user_right_identity);
        result.setTag(holder);
        return result;
    }

    /**
     * The base holder plus the two badge views. It is stored as the view tag in newView and read
     * back in bindView.
     */
    private class ViewHolderEx extends MessageListAdapter.ViewHolder {
        public ImageView iv_user_left_identity;
        public ImageView iv_user_right_identity;
    }

    /**
     * Both codes are replaced together, and notifyDataSetChanged then rebinds every row so
     * existing messages show the new badges.
     */
    public void refreshUserIdentity(int userIdentity, int targetUserIdentity) {
        this.userIdentity = userIdentity;
        this.targetUserIdentity = targetUserIdentity;
        notifyDataSetChanged();
    }
}
