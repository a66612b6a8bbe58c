/*
 * Dialog at the bottom with year, month and day wheels for picking a birth date, returned as a
 * year-MM-dd string. The starting date comes from the constructor's birthday string, or from today
 * when that is empty, and the wheels are built from it once in initView. Each finished scroll
 * rebuilds the day wheel for the chosen year and month, clamps the day and rewrites mBirthday. The
 * confirm button hands mBirthday to the listener and closes.
 */
package com.garnoza.county.user.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * 类名：UserInfoBirthdayDialog
 * 功能：选择生日
 */
public class UserInfoBirthdayDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_user_birthday; //数据
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Defaults only; initView always overwrites all three from the calendar before the wheels are
     * built. mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear = 1996;
    private int mMonth = 0;
    private int mDay = 1;
    /**
     * First year on the year wheel, so wheel index i stands for year i + 1910.
     */
    private int defualtYear = 1910;
    private View view;

    /**
     * Starts as the constructor string, or today's date, and changes only when a wheel scroll
     * finishes, so confirming without scrolling returns the starting value.
     */
    private String mBirthday; //选择的文本

    private IUserInfoEditListener iUserInfoEditListener; //回传数据接口
    private Context context;

    /**
     * A non-empty birthday is parsed with DateUtil.convertStringDateToLong to place the wheels; an
     * empty or null one starts at today.
     */
    public UserInfoBirthdayDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String birthday) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.mBirthday = birthday;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.layout_user_birthday_pop, null);
        View vparent = (View) conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        // Same shorter-side width as the other dialogs, so the dialog width does not change on
        // rotation.
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);
        setContentView(conentView);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM; //设置对话框位置在底部
        setCancelable(true);
        initView(conentView);
    }

    private void initView(View conentView) {
        //数据Layout
        ll_user_birthday = (LinearLayout) conentView.findViewById(R.id.ll_user_birthday);

        //取消
        TextView tv_user_cancel = (TextView) conentView.findViewById(R.id.tv_user_cancel);
        tv_user_cancel.setOnClickListener(this);
        //确定
        TextView tv_user_success = (TextView) conentView.findViewById(R.id.tv_user_success);
        tv_user_success.setOnClickListener(this);

        ///初始化数据
        Calendar calendar = Calendar.getInstance();
        //设置日期的显示
        if (!TextUtils.isEmpty(mBirthday)) {
            calendar.setTimeInMillis(DateUtil.convertStringDateToLong(mBirthday));
        } else {
            Date date = new Date();
            // Filling mBirthday here means confirming untouched wheels returns today's date rather
            // than null.
            mBirthday = DateUtil.convertLongDate(date.getTime());
            calendar.setTime(date);
        }
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        ll_user_birthday.addView(getDataPick());
    }


    @Override
    public void show() {
        super.show();

    }

    private View getDataPick() {
        Calendar c = Calendar.getInstance();
        // The current year is the last entry of the year wheel, so it runs from 1910 to the
        // current year and no later year can be picked.
        int norYear = c.get(Calendar.YEAR);
        int curYear = mYear;
        // Calendar months run 0 to 11, so one is added here and subtracted again for the wheel
        // index: January gives curMonth 1 and index 0.
        int curMonth = mMonth + 1;
        int curDate = mDay;
        view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, defualtYear, norYear);
        numericWheelAdapter1.setLabel("年");
        numericWheelAdapter1.setTextColor(context.getResources().getColor(R.color.color_333333));
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);//是否可循环滑动
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        numericWheelAdapter2.setTextColor(context.getResources().getColor(R.color.color_333333));
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel needs the year and month first, because its length comes from
        // DateUtil.getDay for them.
        initDay(curYear, curMonth);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        // 设置可见条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        // Wheel items are indices, not values: 1996 sits at index 86 and day 9 at index 8.
        year.setCurrentItem(curYear - defualtYear);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        return view;
    }


    private void initDay(int selectedYear, int selectedMonth) {
        // Each call replaces the adapter, so the day count follows the current year and month.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, DateUtil.getDay(selectedYear, selectedMonth), "%02d");
        numericWheelAdapter.setLabel("日");
        numericWheelAdapter.setTextColor(context.getResources().getColor(R.color.color_333333));
        day.setViewAdapter(numericWheelAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Runs after any of the three wheels stops, the day wheel included, so the day range
            // is rebuilt each time.
            int n_year = year.getCurrentItem() + defualtYear;//年
            int n_month = month.getCurrentItem() + 1;//月
            initDay(n_year, n_month);
            int maxDay = DateUtil.getDay(n_year, n_month);
            // Clamps a day past the new month's end: if getDay gives 28 and index 30 (the 31st)
            // was selected, the wheel moves to index 27.
            if (day.getCurrentItem() > maxDay - 1) {
                day.setCurrentItem(maxDay - 1);
            }
            // Zero-pads month and day: indices 86, 0 and 8 give "1996-01-09".
            String birthday = year.getCurrentItem() + defualtYear + "-" + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)) + "-" + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));
            mBirthday = birthday;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_cancel:
                dismiss();
                break;
            case R.id.tv_user_success:
                // mBirthday is passed even if no wheel was moved, and dismiss runs whether or not
                // a listener is set.
                if(iUserInfoEditListener != null) {
                    iUserInfoEditListener.setValue(mBirthday);
                }
                dismiss();
                break;
        }
    }
}
