/*
 * Lets the user edit a free-text field in a bottom dialog, with a live count of characters left
 * and a red highlight on text beyond the limit. The limit starts at 37; setParams can change it
 * after construction and also sets the field title used in hints and messages. Typing drives
 * afterTextChanged, which updates the counter and recolors the text. The confirm button runs save,
 * which checks the text and passes it to IUserInfoEditListener before dismissing. show opens the
 * keyboard after a short delay and sets the counter for an empty field.
 */
package com.garnoza.county.user.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.util.Tools;

public class UserInfoDescriptionDialog extends Dialog implements TextWatcher {
    private Context context;
    private IUserInfoEditListener iUserInfoEditListener;
    private String value;
    private EditText et_user_description;
    private TextView tv_user_hint;
    private TextView tv_user_surplus_num;
    private int type;
    private String title;

    /**
     * Character limit shared by the counter, the highlight and save; setParams replaces it.
     */
    private int MAX_LENGTH = 37;

    public UserInfoDescriptionDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String value) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        // Initial value, used both to prefill the field and to refuse saving unchanged text.
        this.value = value;
        init();
    }

    public void init() {
        View conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_user_description_pop, null);

        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);

        setContentView(conentView);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        initView(conentView);
    }

    private void initView(View conentView) {
        et_user_description = (EditText) conentView.findViewById(R.id.et_user_description);
        et_user_description.setFocusable(true);
        et_user_description.setFocusableInTouchMode(true);
        et_user_description.addTextChangedListener(this);

        tv_user_hint = (TextView) conentView.findViewById(R.id.tv_user_hint);
        tv_user_surplus_num = (TextView) conentView.findViewById(R.id.tv_user_surplus_num);
        Button btn_user_confirm = (Button) conentView.findViewById(R.id.btn_user_confirm);
        btn_user_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // setText fires afterTextChanged at once, so the counter for prefilled text is computed
        // here against the limit in force during construction.
        if (!TextUtils.isEmpty(value)) {
            et_user_description.setText(value);
            et_user_description.setSelection(value.length());
        }
    }

    private void save() {
        String description = et_user_description.getText().toString();
        // Empty and whitespace-only input is refused; the message embeds the title set by
        // setParams.
        if ("".equals(description) || "".equals(description.trim())) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint4, title));
            return;
        }

        // With the limit at 37, a 40-character entry is refused here even though the field itself
        // accepts it.
        if (description.length() > MAX_LENGTH) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint8, title, String.valueOf(MAX_LENGTH)));
            return;
        }

        // Unchanged text is refused, so the listener is called only for a real edit.
        if (description.equals(value)) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint7));
            return;
        }

        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(description);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        showInput();
        initData();
    }

    /**
     * Writes to views made in initView, so it only works after construction; calling it before
     * show lets initData use the new limit for an empty field.
     */
    public void setParams(final int type, final int maxLength, final String title) {
        this.type = type;
        this.title = title;
        this.MAX_LENGTH = maxLength;
        et_user_description.setHint(context.getString(R.string.user_info_hint4, title));
        tv_user_hint.setText(context.getString(R.string.user_info_hint4, title));
    }

    private void initData() {
        // A non-empty field already got its counter from afterTextChanged, so only the empty case
        // is set here.
        if (TextUtils.isEmpty(et_user_description.getText().toString())) {
            setSurplusNum(MAX_LENGTH);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the field before the dialog closes.
        Tools.hideInputMethod(et_user_description);
        super.dismiss();
    }

    public void showInput() {
        // Focus and keyboard are requested 200 ms after show, and only if the dialog is still
        // showing by then.
        et_user_description.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserInfoDescriptionDialog.this.isShowing()) {
                    et_user_description.requestFocus();
                    Tools.showInputMethod(et_user_description);
                }
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Length at the last recolor. setContentColor calls setText, which re-enters afterTextChanged
     * with the same length; this check stops that from looping.
     */
    private int lastNum;

    @Override
    public void afterTextChanged(Editable editable) {
        int num = editable.length();
        // With the limit at 37, 40 characters give -3, shown in red; 30 characters give 7, shown
        // in grey.
        int surplusNum = MAX_LENGTH - num;
        setSurplusNum(surplusNum);
        if (num != lastNum) {
            lastNum = num;
            setContentColor(surplusNum, editable.toString(), MAX_LENGTH, num);
        }
    }

    private void setSurplusNum(final int surplusNum) {
        if (surplusNum < 0) {
            tv_user_surplus_num.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tv_user_surplus_num.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        tv_user_surplus_num.setText(context.getString(R.string.feedback_surplus_num, String.valueOf(surplusNum)));
    }

    // Marks the characters past the limit in red.
    private void setContentColor(final int surplusNum, final String content, final int startIndex, final int length) {
        if (surplusNum < 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            ForegroundColorSpan foregroundColorSpans = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            // With the limit at 37 and 40 characters, the span covers indexes 37 to 40, the last
            // three characters.
            style.setSpan(foregroundColorSpans, startIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The cursor is read before setText moves it and restored only when it lies within the
            // new text; otherwise it goes to the end.
            int cursor = et_user_description.getSelectionEnd();
            et_user_description.setText(style);
            et_user_description.setSelection(cursor >= 0 && cursor <= content.length() ? cursor : content.length());
        } else {
            // Within the limit no span is added and the whole text is set to grey.
            et_user_description.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }
}
