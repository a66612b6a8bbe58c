/*
 * A ViewPager adapter for a three-page welcome guide. Each page shows one image, and only the last
 * page has the enter button, which calls back to WelcomeInfo. Each page is inflated when
 * requested, added to the container and removed again when destroyed.
 */
package com.garnoza.county.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.county.R;
import com.garnoza.county.home.bean.WelcomeInfo;

/**
 * 首次启动的引导页，共三页；最后一页的按钮进入主界面
 */
public class HomeWelcomeAdapter extends PagerAdapter {

    /**
     * The array length sets the page count, and its order sets the page order.
     */
    private static final int[] IMAGES = {R.mipmap.welcome_1, R.mipmap.welcome_2, R.mipmap.welcome_3};

    private Context context;
    private WelcomeInfo welcomeInfo;

    public HomeWelcomeAdapter(Context context, WelcomeInfo welcomeInfo) {
        this.context = context;
        this.welcomeInfo = welcomeInfo;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container below; the view itself is the
        // page key that isViewFromObject compares.
        View view = LayoutInflater.from(context).inflate(R.layout.item_welcome, container, false);
        ImageView iv_welcome = (ImageView) view.findViewById(R.id.iv_welcome);
        iv_welcome.setImageResource(IMAGES[position]);
        View tv_enter = view.findViewById(R.id.tv_welcome_enter);
        // Only the last index, 2 for three images, gets the button; other pages hide it.
        if (position == IMAGES.length - 1) {
            tv_enter.setVisibility(View.VISIBLE);
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a WelcomeInfo, the button does nothing.
                    if (welcomeInfo != null) {
                        welcomeInfo.onImgOnClick();
                    }
                }
            });
        } else {
            tv_enter.setVisibility(View.GONE);
        }
        // The adapter must add the page view itself, because inflate did not attach it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that was added and returned as the page key.
        container.removeView((View) object);
    }
}
