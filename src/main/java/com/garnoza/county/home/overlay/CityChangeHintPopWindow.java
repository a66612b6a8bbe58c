/*
 * Shows a full-screen dimmed popup that names a city, plays a frame animation, and after a delay
 * reveals a button that closes the popup and tells a listener to switch city. The constructor
 * inflates the layout and wires the views through init(). show() then attaches the popup to the
 * activity's decor view, starts the animation and schedules the reveal, and dismiss() closes it
 * and stops the animation. The animation drawable and the revealed views are fields shared by
 * these steps. The listener must be set before the button is tapped for the switch to be reported.
 */
package com.garnoza.county.home.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DensityUtil;

/**
 * 城市更换提醒
 */

public class CityChangeHintPopWindow extends PopupWindow {

    /**
     * Must be an Activity, because show() casts it to one to reach the window's decor view.
     */
    private Context context;
    private Button btn_city;
    /**
     * Loaded once in init() and shared with show() and dismiss(); dismiss() sets it to null when
     * it stops a running animation.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Made visible by show()'s delayed task, together with btn_city.
     */
    private TextView tv_city;
    private LinearLayout ll_city;

    public CityChangeHintPopWindow(Context context, String cityName) {
        this.context = context;
        init(cityName);
    }

    @SuppressLint("ResourceType")
    public void init(String cityName) {
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        View conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_city_hint, null);
        setContentView(conentView);

        // Filling the whole window lets the translucent background cover the activity behind the
        // content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Parsed as #AARRGGBB, this gives a translucent black layer drawn behind the popup's
        // content.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#61000000"));
        setBackgroundDrawable(dw);

        TextView tv_city_name = (TextView) conentView.findViewById(R.id.tv_city_name);
        tv_city_name.setText(AppUtils.parseNull(cityName));

        btn_city = (Button) conentView.findViewById(R.id.btn_city);
        btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then notifies; with no listener set, a tap only closes the popup.
                dismiss();
                if (cityChangeListener != null) {
                    cityChangeListener.cityChange();
                }
            }
        });

        // Loaded only when no drawable is held, so running init() again reuses the existing
        // animation.
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_news_city_hint);
        }
        ImageView iv_city_anim = (ImageView) conentView.findViewById(R.id.iv_city_anim);
        iv_city_anim.setBackground(animationDrawable);

        tv_city = (TextView) conentView.findViewById(R.id.tv_city);
        ll_city = (LinearLayout) conentView.findViewById(R.id.ll_city);

        // Scales the image to the screen width while keeping a 998:1077 width-to-height ratio.
        // Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen, 1080 *
        // 1077 / 998 = 1165.
        int bwidth = 998;
        int bHeight = 1077;
        int width = DensityUtil.getScreenWidth(context);
        int height = width * bHeight / bwidth;
        StarLog.e("CityChangeHintPopWindow","宽高比 高="+height);

        // Assumes the image's parent is a LinearLayout; only the height is changed, and the width
        // comes from the layout file.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) iv_city_anim.getLayoutParams();
        para.height = height;
        iv_city_anim.setLayoutParams(para);
    }


    public void show() {
        Activity activity = (Activity) context;
        // Anchored at 0,0 on the decor view with no gravity, so at full-window size it covers the
        // activity.
        super.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        if (animationDrawable != null) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

        // The Handler binds to the calling thread's looper, so show() must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips the reveal if the popup was closed during the 3100 ms
                // delay.
                if (isShowing()) {
                    ll_city.setVisibility(View.VISIBLE);
                    tv_city.setVisibility(View.VISIBLE);
                    btn_city.setVisibility(View.VISIBLE);
                }
            }
        }, 3100);
    }

    @Override
    public void dismiss() {
        // The animation is stopped and released only if it was still running.
        super.dismiss();
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable = null;
            }
        }
    }


    /**
     * Callback fired when the user taps the city button.
     */
    public interface CityChangeListener {
        void cityChange();
    }

    private CityChangeListener cityChangeListener;

    public void setCityChangeListener(CityChangeListener cityChangeListener) {
        this.cityChangeListener = cityChangeListener;
    }
}
