/*
 * Lets the user change their nickname in a bottom dialog, prefilled from the user info that
 * UserManager holds. A live counter shows characters left out of 20, and any excess is highlighted
 * in red. Typing drives afterTextChanged, which updates the counter and recolors the text. The
 * confirm button runs save, which checks the name and hands it to IUserInfoEditListener before
 * dismissing. show opens the keyboard after a short delay and sets the counter for an empty field.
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
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.util.Tools;

public class UserInfoNickNameDialog extends Dialog implements TextWatcher {
    private Context context;
    private IUserInfoEditListener iUserInfoEditListener;
    private EditText et_user_nickname;
    private TextView tv_user_surplus_num;

    /**
     * Bound for the counter and the highlight; save checks the same upper bound of 20 as a
     * literal.
     */
    private static final int MAX_LENGTH = 20;

    public UserInfoNickNameDialog(Context context, IUserInfoEditListener iUserInfoEditListener) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        init();
    }

    public void init() {
        View conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_user_nickname_pop, null);

        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);

        setContentView(conentView);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        initView(conentView);
    }

    private void initView(View conentView) {
        et_user_nickname = (EditText) conentView.findViewById(R.id.et_user_nickname);
        et_user_nickname.setFocusable(true);
        et_user_nickname.setFocusableInTouchMode(true);
        et_user_nickname.addTextChangedListener(this);

        tv_user_surplus_num = (TextView) conentView.findViewById(R.id.tv_user_surplus_num);
        Button btn_user_confirm = (Button) conentView.findViewById(R.id.btn_user_confirm);
        btn_user_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // Prefilling fires afterTextChanged, so the counter already reflects the current nickname
        // before show.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().nickname)) {
            et_user_nickname.setText(UserManager.getInstance().getUserInfo().nickname);
            et_user_nickname.setSelection(UserManager.getInstance().getUserInfo().nickname.length());
        }
    }

    private void save() {
        String nickname = et_user_nickname.getText().toString();
        // Empty and whitespace-only names are refused before the length check.
        if ("".equals(nickname) || "".equals(nickname.trim())) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint));
            return;
        }

        // Accepted lengths are 4 to 20 characters inclusive, so "abc" and a 21-character name both
        // fail here.
        if (nickname.length() < 4 || nickname.length() > 20) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint2));
            return;
        }

        // A name equal to the stored nickname is refused, so the listener is called only on an
        // actual change.
        if (nickname.equals(UserManager.getInstance().getUserInfo().nickname)) {
            DMG.showNoamlToast(context.getString(R.string.user_info_hint3));
            return;
        }

        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(nickname);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        showInput();
        initData();
    }

    private void initData() {
        // A non-empty field already got its counter from afterTextChanged, so only the empty case
        // is set here.
        if (TextUtils.isEmpty(et_user_nickname.getText().toString())) {
            setSurplusNum(MAX_LENGTH);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the field before the dialog closes.
        Tools.hideInputMethod(et_user_nickname);
        super.dismiss();
    }

    public void showInput() {
        // Focus and keyboard are requested 200 ms after show, and only if the dialog is still
        // showing by then.
        et_user_nickname.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserInfoNickNameDialog.this.isShowing()) {
                    et_user_nickname.requestFocus();
                    Tools.showInputMethod(et_user_nickname);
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
     * Length at the last recolor; setContentColor calls setText, which re-enters afterTextChanged
     * with the same length, and this check stops that from looping.
     */
    private int lastNum;

    @Override
    public void afterTextChanged(Editable editable) {
        int num = editable.length();
        // With 23 characters the counter shows -3 in red; with 15 it shows 5 in grey.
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
            // With 23 characters the span covers indexes 20 to 23; SPAN_EXCLUSIVE_INCLUSIVE makes
            // text typed at its end join the red run.
            style.setSpan(foregroundColorSpans, startIndex, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            et_user_nickname.setText(style);
            // After recoloring, the cursor is always placed at the end of the text, even if the
            // user was editing mid-text.
            et_user_nickname.setSelection(content.length());
        } else {
            et_user_nickname.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }
}
