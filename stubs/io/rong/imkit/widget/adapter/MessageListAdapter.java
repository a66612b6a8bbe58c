// Stand-in for io.rong.imkit.widget.adapter.MessageListAdapter (RongCloud IMKit 2.x): the rows of a
// conversation. The default row is built in code; bindView shows the other party's portrait on the left
// for received messages, the user's own on the right for sent ones, neither for a notice, puts the text
// in contentView (a TextView, or a TextView added to a ViewGroup) and the time in time. A tap on a
// portrait goes to the ConversationClickListener set on RongIM.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();
    protected boolean timeGone;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        messages.add(message);
    }

    public void clear() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Rows are built in code here, whereas IMKit inflates its own message item layout.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        ViewHolder holder = new ViewHolder();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView time = new TextView(context);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(time);
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(line);
        int icon = pad * 5;
        holder.leftIconView = new ImageView(context);
        line.addView(holder.leftIconView, new LinearLayout.LayoutParams(icon, icon));
        FrameLayout content = new FrameLayout(context);
        line.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.rightIconView = new ImageView(context);
        line.addView(holder.rightIconView, new LinearLayout.LayoutParams(icon, icon));
        holder.time = time;
        holder.contentView = content;
        holder.layout = line;
        holder.layoutItem = row;
        row.setTag(holder);
        return row;
    }

    /**
     * Sent status, progress, warning and read receipt views are never touched here; IMKit updates
     * them for each message.
     */
    protected void bindView(View v, int position, UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final Message message = data.getMessage();
        MessageContent content = message.getContent();
        boolean notice = content instanceof InformationNotificationMessage;
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        holder.leftIconView.setVisibility(!notice && !sent ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(!notice && sent ? View.VISIBLE : View.GONE);
        if (holder.nameView != null) {
            holder.nameView.setVisibility(View.GONE);
        }
        // Any content other than a notice shows as its toString(). IMKit draws each content type
        // with the message provider registered for it.
        String text = notice ? ((InformationNotificationMessage) content).getMessage() : String.valueOf(content);
        showText(holder.contentView, text, notice ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
        if (holder.time instanceof TextView) {
            holder.time.setVisibility(timeGone ? View.GONE : View.VISIBLE);
            ((TextView) holder.time).setText(DateFormat.format("MM-dd HH:mm", message.getSentTime()));
        }
        // Only portrait taps reach the listener. IMKit also sends portrait long clicks, message
        // clicks, link clicks and message long clicks to it, and this stub never calls those
        // methods.
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(view.getContext(), message.getConversationType(),
                            RongIM.getInstance().getUserInfo(message.getSenderUserId()), message.getTargetId());
                }
            }
        };
        holder.leftIconView.setOnClickListener(portraitClick);
        holder.rightIconView.setOnClickListener(portraitClick);
    }

    private void showText(View target, String text, int gravity) {
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        } else if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            TextView textView = group.getChildCount() == 1 && group.getChildAt(0) instanceof TextView
                    ? (TextView) group.getChildAt(0) : null;
            if (textView == null) {
                group.removeAllViews();
                textView = new TextView(group.getContext());
                group.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            textView.setGravity(gravity);
            textView.setText(text);
        }
    }

    /** Row views; any of them may be missing (null) except the two portraits. */
    public static class ViewHolder {
        public View leftIconView;
        public View rightIconView;
        public View nameView;
        public View contentView;
        public View layout;
        public View progressBar;
        public View warning;
        public View readReceipt;
        public View readReceiptRequest;
        public View readReceiptStatus;
        public View message_check;
        public View time;
        public View sentStatus;
        public View layoutItem;
    }
}
