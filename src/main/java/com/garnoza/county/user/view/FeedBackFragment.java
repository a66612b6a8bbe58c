/*
 * A feedback form: a content box capped at 500 characters with a live remaining-count label, plus
 * a contact field, submitted when the host's right button calls rightClick. While typing, the
 * label is updated on every change and, once the text passes the cap, the part past the cap is
 * turned red by setting the text again as a span. Submission checks for non-blank content, the
 * length cap and a non-blank contact, in that order, before the presenter sends it;
 * feedBackSuccess then toasts and closes the host activity.
 */
package com.garnoza.county.user.view;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.listenter.IFeedBackView;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.user.presenter.FeedBackPresenter;

public class FeedBackFragment extends BaseMvpFragment<FeedBackPresenter> implements IFeedBackView, IRightButtonClickListener {
    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.tv_feedback_surplus_num)
    TextView tv_feedback_surplus_num;
    @BindView(R.id.et_feedback_contact_way)
    EditText et_feedback_contact_way;


    private ProgressHUD progressHUD;

    /**
     * Serves as the counter's start value, the index where red colouring begins, and the submit
     * limit.
     */
    private static final int MAX_LENGTH = 500;

    private static final String TAG = FeedBackFragment.class.getSimpleName();
    //上一次记录的反馈内容字数
    private int lastNum;


    public static FeedBackFragment newInstance() {
        FeedBackFragment fragment = new FeedBackFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // A fresh form shows the full 500 characters remaining.
        setSurplusNum(MAX_LENGTH);

    }

    @Override
    protected void setListener() {
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "设置字体颜色后是否会重新执行这个方法");
                // Example: 503 characters gives surplusNum -3, so the label turns red and
                // characters 500 to 503 are coloured red.
                int num = editable.length();
                int surplusNum = MAX_LENGTH - num;
                setSurplusNum(surplusNum);
                // setContentColor calls setText, which fires afterTextChanged again; the length is
                // unchanged on that second pass, so this check stops it from colouring again and
                // looping.
                if (num != lastNum) {
                    lastNum = num;
                    setContentColor(surplusNum, editable.toString(), MAX_LENGTH, num);
                }
            }
        });
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(this.getActivity(), this);
    }

    /**
     * Hands this fragment to the host as the right-button listener, so the button's click reaches
     * rightClick.
     */
    public IRightButtonClickListener IRightButtonClickListener() {
        return this;
    }

    /**
     * 提交反馈信息
     */
    @Override
    public void rightClick() {
        Log.d(TAG, "提交");
        String content = et_feedback_content.getText().toString();
        // Whitespace-only content counts as empty.
        if (!"".equals(content) && !"".equals(content.trim())) {
            if (content.length() > MAX_LENGTH){
                DMG.showNoamlToast("反馈内容不能超过500字");
            }else {
                String way = et_feedback_contact_way.getText().toString();
                if(!"".equals(way) && !"".equals(way.trim())){
                    mvpPresenter.feedback(content,way);
                }else {
                    DMG.showNoamlToast(mContext.getString(R.string.user_info_hint6));
                }
            }
        }else {
            DMG.showNoamlToast(mContext.getString(R.string.user_info_hint5));
        }
    }

    /**
     * 设置剩余数字
     */
    private void setSurplusNum(int surplusNum) {
        // A negative count means the text is over the cap and is shown in red.
        if (surplusNum < 0) {
            tv_feedback_surplus_num.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv_feedback_surplus_num.setTextColor(getResources().getColor(R.color.color_999999));
        }
        tv_feedback_surplus_num.setText(getString(R.string.feedback_surplus_num, String.valueOf(surplusNum)));
    }

    /**
     * 设置超过规定字数显示红色字体
     *
     * @param lave        剩余字数
     * @param listContent 反馈内容
     * @param index       开始截取的角标
     * @param lastNum     结束截取的角标（反馈内容的总字数）
     */
    private void setContentColor(int lave, String listContent, int index, int lastNum) {
        // The red span runs from index MAX_LENGTH to the end; SPAN_EXCLUSIVE_INCLUSIVE also
        // colours text typed at the span's end.
        if (lave < 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(listContent);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            builder.setSpan(redSpan, index, lastNum, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            int cursor = et_feedback_content.getSelectionEnd();
            et_feedback_content.setText(builder);
            // setText moves the cursor to the start; putting it back at its earlier position lets
            // typing go on where it was.
            et_feedback_content.setSelection(cursor < 0 ? listContent.length() : Math.min(cursor, listContent.length()));
        } else {
            et_feedback_content.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()&&progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void feedBackSuccess(String feedBackContent) {
        if(!isFinishing()){
            DMG.showNoamlToast(getString(R.string.submit_success));
            // mContext is the host activity; finishing it closes the form after a successful
            // submit.
            mContext.finish();
        }
    }
}
