/*
 * A CustomViewPager that adds nothing but the two-argument constructor; all paging behaviour comes
 * from CustomViewPager.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 禁止手势滑动的ViewPager：商家认证/发布两步只由代码切换（与 CustomViewPager 相同）。
 */
public class ViewPagerSlide extends CustomViewPager {

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
