/*
 * Shows a full-width popup with two 24-hour time pickers for the start and end of opening hours,
 * and reports them as one string on confirm. The constructor configures touch and focus. initView
 * then inflates the layout, presets both pickers and the matching time_start and time_end strings,
 * and registers change listeners that rewrite those strings. On confirm the two strings are
 * checked for emptiness, joined and passed to IUserInfoEditListener before the popup closes;
 * cancel closes it without a callback.
 */
package com.garnoza.county.server.overlay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.util.AppUtils;

/**
 * 选择时间
 */
public class ServerTimePop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View view;
    private TimePicker start_time;
    private TimePicker end_time;
    private String time_start;
    private String time_end;
    private String id;

    private IUserInfoEditListener iUserInfoEditListener;

    public ServerTimePop(Context context,
            IUserInfoEditListener iUserInfoEditListener) {
        super();
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setClippingEnabled(false);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.item_server_time,
                null);
        start_time = (TimePicker) view.findViewById(R.id.start_time);
        end_time = (TimePicker) view.findViewById(R.id.end_time);
        start_time.setIs24HourView(true);
        end_time.setIs24HourView(true);
        start_time.setCurrentHour(9);
        start_time.setCurrentMinute(0);
        // The strings are preset to match the picker defaults because the change listeners are
        // attached only afterwards, so confirming untouched pickers still yields 09:00-18:00.
        time_start = "09:00";
        time_end = "18:00";
        end_time.setCurrentHour(18);
        end_time.setCurrentMinute(0);
        setContentView(view);
        start_time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute each go through AppUtils.conventTime before being joined with a
                // colon; the end picker below does the same for time_end.
                time_start = AppUtils.conventTime(hourOfDay) + ":"
                        + AppUtils.conventTime(minute);
            }
        });

        end_time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                time_end = AppUtils.conventTime(hourOfDay) + ":"
                        + AppUtils.conventTime(minute);
            }
        });

        TextView tv_user_cancel = (TextView) view.findViewById(R.id.tv_user_cancel);
        tv_user_cancel.setOnClickListener(this);
        TextView tv_user_success = (TextView) view.findViewById(R.id.tv_user_success);
        tv_user_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_cancel:// 取消
                this.dismiss();
                break;
            case R.id.tv_user_success:// 确定
                // Both strings are preset in initView, so these prompts only appear if a value has
                // become empty.
                if (TextUtils.isEmpty(time_start)) {
                    DMG.showNoamlToast("请选择开始营业时间");
                    return;
                }
                if (TextUtils.isEmpty(time_end)) {
                    DMG.showNoamlToast("请选择结束时间");
                    return;
                }
                if (iUserInfoEditListener != null) {
                    // The result is start and end joined by a hyphen, for example 09:00-18:00.
                    iUserInfoEditListener.setValue(time_start + "-" + time_end);
                }
                this.dismiss();
                break;
        }
    }
}
