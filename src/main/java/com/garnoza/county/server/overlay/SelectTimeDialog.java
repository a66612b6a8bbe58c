/*
 * Shows a bottom dialog with year, month and day wheels and returns the chosen date as a string
 * through IUserInfoEditListener when the confirm button is tapped. The constructor runs init,
 * which inflates the sheet and calls initView; initView derives the starting year, month and day
 * from the given time string or from today, then getDataPick builds the three wheels around those
 * values. All three wheels share one scroll listener that rebuilds the day wheel for the picked
 * month, clamps the day and rewrites mTime, the single field the confirm button reports. Cancel
 * dismisses without calling the listener.
 */
package com.garnoza.county.server.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.view.wheelview.OnWheelScrollListener;
import com.garnoza.county.view.wheelview.WheelView;
import com.garnoza.county.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间
 */
public class SelectTimeDialog extends Dialog implements View.OnClickListener {
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Year wheel index 0 stands for this year, so a year is always index plus defualtYear; for
     * example, index 86 gives 1996.
     */
    private int defualtYear = 1910;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private View view;
    private Context context;
    private LinearLayout ll_user_birthday;
    private String mTime;
    private boolean isEndTime;

    private IUserInfoEditListener iUserInfoEditListener;

    public SelectTimeDialog(Context context, boolean isEndTime, IUserInfoEditListener iUserInfoEditListener, String time) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        // These starting values are overwritten in initView, which init reaches below, by the date
        // in time or by today.
        this.mYear = 1996;
        this.mMonth = 0;
        this.mDay = 1;
        mTime = time;
        this.isEndTime = isEndTime;
        init();
    }

    /**
     * 初始化场景布局
     */
    public void init() {
        //获得LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局到对话框
        View conentView = inflater.inflate(R.layout.layout_user_birthday_pop, null);
        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        // Width is the smaller screen side, so the sheet keeps its portrait width in landscape; on
        // a 1920 by 1080 screen it is 1080 either way.
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);
        setContentView(conentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        lp1.gravity = Gravity.BOTTOM;
        setCancelable(true);
        initView(conentView);
    }

    private void initView(View conentView) {
        ll_user_birthday = (LinearLayout) conentView.findViewById(R.id.ll_user_birthday);
        TextView tv_user_cancel = (TextView) conentView.findViewById(R.id.tv_user_cancel);
        tv_user_cancel.setOnClickListener(this);
        TextView tv_user_success = (TextView) conentView.findViewById(R.id.tv_user_success);
        tv_user_success.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // A non-empty time is parsed with DateUtil to set the wheels; otherwise mTime becomes
        // today's date, so confirming without scrolling still reports a value.
        if (!TextUtils.isEmpty(mTime)) {
            calendar.setTimeInMillis(DateUtil.convertStringDateToLong(mTime));
        } else {
            Date date = new Date();
            mTime = DateUtil.convertLongDate(date.getTime());
            calendar.setTime(date);
        }
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0); getDataPick adds 1 before using it.
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        ll_user_birthday.addView(getDataPick());
    }

    @Override
    public void show() {
        super.show();
    }

    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Reads the wheels back as numbers: year index 86 is 1996 and month index 1 is
            // February.
            int n_year = year.getCurrentItem() + defualtYear;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            // The day wheel gets a new adapter sized for the chosen year and month, so it has to
            // be rebuilt before the day is clamped.
            initDay(n_year, n_month);
            int maxDay = DateUtil.getDay(n_year, n_month);
            // Example: with the 31st selected (index 30) and a switch to a month of 29 days, index
            // 30 exceeds 28, so the wheel moves to index 28, the 29th.
            if (day.getCurrentItem() > maxDay - 1) {
                day.setCurrentItem(maxDay - 1);
            }
            // Builds yyyy-MM-dd with month and day padded to two digits, such as 1996-02-09.
            String birthday = new StringBuilder().append((year.getCurrentItem() + defualtYear))
                    .append("-")
                    .append((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month
                            .getCurrentItem() + 1)).append("-")
                    .append(((day.getCurrentItem() + 1) < 10) ? "0" + (day.getCurrentItem() + 1) : (day
                            .getCurrentItem() + 1)).toString();
            // The day index is clamped above to the new day count, so a switch to a shorter month
            // keeps the date valid.
            mTime = birthday;
        }
    };

    /**
     * 设置日期
     *
     * @return 日期选择视图
     */
    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        // End-time pickers reach 100 years past the current year; otherwise the last selectable
        // year is the current one.
        if (isEndTime) {
            norYear = norYear + 100;
        }
        int curYear = mYear;
        int curMonth = mMonth + 1;
        int curDate = mDay;
        view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);

        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, defualtYear, norYear);
        numericWheelAdapter1.setLabel("年");
        numericWheelAdapter1.setTextColor(context.getResources().getColor(R.color.color_333333));
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);// 是否可循环滑动
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12,
                "%02d");
        numericWheelAdapter2.setLabel("月");
        numericWheelAdapter2.setTextColor(context.getResources().getColor(R.color.color_333333));
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        day.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The day adapter has to exist for the starting month before setCurrentItem picks a day
        // index from it.
        initDay(curYear, curMonth);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);

        year.setVisibleItems(7);// 设置显示行数
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Converts the starting date to wheel indices: year minus defualtYear, month minus 1, day
        // minus 1.
        year.setCurrentItem(curYear - defualtYear);// 初始化时显示的数据
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        return view;
    }

    /**
     * 设置天数
     *
     * @param selectedYear  年
     * @param selectedMonth 月
     */
    private void initDay(int selectedYear, int selectedMonth) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, DateUtil.getDay(selectedYear, selectedMonth),
                "%02d");
        numericWheelAdapter.setLabel("日");
        numericWheelAdapter.setTextColor(context.getResources().getColor(R.color.color_333333));
        day.setViewAdapter(numericWheelAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_cancel:// 取消
                dismiss();
                break;
            case R.id.tv_user_success:// 确定
                if (iUserInfoEditListener != null) {
                    // mTime holds the given time string, today's date, or the last value built by
                    // the scroll listener; a given time is reported in its own format until a
                    // wheel is scrolled.
                    iUserInfoEditListener.setValue(mTime);
                }
                dismiss();
                break;
        }
    }

}
