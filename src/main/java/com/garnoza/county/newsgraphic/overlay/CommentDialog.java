/*
 * A comment input dialog that sits at the bottom of the screen. show() stores the target (id,
 * comment_id, type, position) and picks the hint, then a delayed task focuses the field and opens
 * the keyboard. publish() checks the text and the login, then hands the text and the stored target
 * to ICommentInputListener, clears the field and dismisses. After a handoff, pushEnabled blocks
 * further publishes until the owner calls resetPushEnabled(). A text watcher switches the publish
 * button between two colours depending on whether the field holds any characters.
 */
package com.garnoza.county.newsgraphic.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.Tools;

public class CommentDialog extends Dialog {

    private ICommentInputListener iCommentInputListener;
    /**
     * Set to true when text is handed to the listener. While true, publish() only shows a toast,
     * and resetPushEnabled() is the only place that clears it.
     */
    private boolean pushEnabled = false;
    private EditText et_comment_content;
    private TextView tv_comment_publish;
    /**
     * These four values are written by show() and passed unchanged to listener.publish(), so they
     * describe the item the last show() call targeted.
     */
    private String id;
    private String comment_id;
    private int type;
    private int position;
    private Context context;

    public CommentDialog(Context context, ICommentInputListener iCommentInputListener) {
        super(context, R.style.basebase_dialog_prompt2);
        this.context = context;
        this.iCommentInputListener = iCommentInputListener;
        init();
    }

    /**
     * Runs from the constructor. The panel width is the shorter screen side, so 1080x1920 and
     * 1920x1080 both give 1080. The cast assumes ll_user_parent sits inside a LinearLayout; any
     * other parent would throw ClassCastException.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.layout_news_comment_pop, null);
        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels,
                conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);
        // 设置Dialog的View
        setContentView(conentView);
        // 设置dialog在屏幕底部
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initView(conentView);
    }

    private void initView(View conentView) {
        et_comment_content = (EditText) conentView.findViewById(R.id.et_comment_content);
        et_comment_content.setFocusable(true);
        et_comment_content.setFocusableInTouchMode(true);
        tv_comment_publish = (TextView) conentView.findViewById(R.id.tv_comment_publish);
        tv_comment_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the raw length, so whitespace-only text shows the active colour even though
                // publish() rejects it after trimming.
                if (charSequence.toString().length() > 0) {
                    tv_comment_publish.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    tv_comment_publish.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void publish() {
        if (et_comment_content != null) {
            String content = et_comment_content.getText().toString();
            // Empty and whitespace-only text (for example "   ") is rejected with a toast.
            // Accepted text is sent untrimmed.
            if (TextUtils.isEmpty(content.trim())) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint2));
            } else if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
            } else {
                // If login verification fails, nothing else happens: the text stays, the dialog
                // stays open and pushEnabled is unchanged.
                if (UserManager.getInstance().loginVerify(context)) {
                    if (iCommentInputListener != null) {
                        // The flag is set before the listener call. With a null listener the text
                        // is still cleared and the dialog dismissed, but the flag stays false.
                        pushEnabled = true;
                        iCommentInputListener.publish(id, comment_id, content, type, position);
                    }
                    et_comment_content.setText("");
                    dismiss();
                }
            }
        }
    }

    public void show(String id, String comment_id, String replyName, int type, int position) {
        // The dialog is shown first so that isShowing() is already true when the delayed focus
        // task from showInput() runs.
        super.show();
        showInput();
        this.id = id;
        this.comment_id = comment_id;
        this.type = type;
        this.position = position;
        // A non-empty replyName gives the reply hint formatted with that name. A null or empty
        // name gives the plain comment hint.
        if (!TextUtils.isEmpty(replyName)) {
            et_comment_content.setHint(context.getString(R.string.news_reply_hint, replyName));
        } else {
            et_comment_content.setHint(context.getString(R.string.news_comment_hint));
        }
    }

    /**
     * Hides the keyboard before closing. Because publish() ends here, a successful publish also
     * hides it.
     */
    public void dismiss() {
        Tools.hideInputMethod(et_comment_content);
        super.dismiss();
    }

    public void showInput() {
        // The 200 ms delay lets the dialog window appear before focus is requested. The
        // isShowing() check skips the keyboard if the dialog was dismissed in the meantime.
        et_comment_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    et_comment_content.requestFocus();
                    Tools.showInputMethod(et_comment_content);
                }
            }
        }, 200);
    }

    public void resetPushEnabled() {
        this.pushEnabled = false;
    }
}
