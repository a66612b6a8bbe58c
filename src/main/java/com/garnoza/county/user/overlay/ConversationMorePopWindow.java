/*
 * Full-screen popup at the bottom that offers report and blacklist actions for a conversation.
 * Every option closes the popup first. Report and blacklist then call the listener's addReport or
 * addBlack, while the cancel text and the cancel frame only close it.
 */
package com.garnoza.county.user.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.user.listenter.ConversationMoreListener;

/**
 * 类名：ConversationMorePopWindow
 * 功能：更多对话框（举报和拉黑）
 */
public class ConversationMorePopWindow extends PopupWindow {

    private ConversationMoreListener conversationMoreListener;
    private Context context;

    /**
     * The context must be an Activity if the no-argument show() is used, since that method casts
     * it to reach the window.
     */
    public ConversationMorePopWindow(Context context, ConversationMoreListener conversationMoreListener) {
        this.context = context;
        this.conversationMoreListener = conversationMoreListener;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.pop_message_more, null);

        TextView tv_cancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(onClickListener);
        FrameLayout fl_cancel = (FrameLayout) conentView.findViewById(R.id.fl_cancel);
        fl_cancel.setOnClickListener(onClickListener);
        //举报
        LinearLayout ll_message_report = (LinearLayout) conentView.findViewById(R.id.ll_message_report);
        ll_message_report.setOnClickListener(onClickListener);
        //拉黑
        LinearLayout ll_message_blacklist = (LinearLayout) conentView.findViewById(R.id.ll_message_blacklist);
        ll_message_blacklist.setOnClickListener(onClickListener);


        // 设置弹出窗体的View
        setContentView(conentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        //设置点击menu以外其他地方以及返回键退出
        setOutsideTouchable(true);
        update();
        // Fully transparent colour, so the popup window draws nothing of its own behind the
        // inflated layout.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);
    }

    /**
     * Anchors to the activity's decor view; a context that is not an Activity throws
     * ClassCastException here.
     */
    public void show() {
        Activity activity = (Activity) context;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The anchor only supplies the window to attach to; the popup is still placed with bottom
     * gravity at offset 0,0.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // fl_cancel and tv_cancel both only close the popup, so a tap on that frame
                // behaves like the cancel text.
                case R.id.fl_cancel:
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.ll_message_report: //举报
                    // Dismiss runs before the null check, so the popup closes even when no
                    // listener was given.
                    dismiss();
                    if (conversationMoreListener != null) {
                        conversationMoreListener.addReport();
                    }
                    break;
                case R.id.ll_message_blacklist: //拉黑
                    dismiss();
                    if(conversationMoreListener != null){
                        conversationMoreListener.addBlack();
                    }
                    break;
            }
        }
    };

}
