/*
 * Sizes a FrameLayout from XML attributes: width as a fraction of DensityUtil.DIM_SCREEN_WIDTH,
 * height from that width and an aspect ratio, and optionally the status bar height added on top.
 * The constructors read the attributes into fields that onMeasure and onFinishInflate both use.
 * With the status bar option on, onMeasure adds height and onFinishInflate sets a top padding of
 * the same size to fill it.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.garnoza.county.R;
import com.garnoza.county.util.DensityUtil;

import java.lang.reflect.Field;

public class AspectFrameLayout extends FrameLayout {
    private float ratioWS;
    private float ratioAspect;
    private boolean statusHeightPadding;
    /**
     * Built from code without attributes, the fields stay 0 and false, so onMeasure keeps the
     * parent's sizes.
     */
    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //控件属性解析
        analysisAttr(attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        analysisAttr(attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int origWidth = MeasureSpec.getSize(widthMeasureSpec);
        int origHeight = MeasureSpec.getSize(heightMeasureSpec);
        int newWidth = origWidth;
        int newHeight = origHeight;
        // Example: with a screen width of 1080 and ratioWS 0.5, newWidth is 540; ratioAspect 1.5
        // then gives a height of 360, or 360 plus the bar height when the padding option is on.
        if(ratioWS>0f){
            newWidth = (int) (DensityUtil.DIM_SCREEN_WIDTH*ratioWS);
        }
        if(ratioAspect>0f){
            newHeight = (int) (newWidth/ratioAspect);
            if(statusHeightPadding){
                newHeight+=getStatuBarHeight();
            }
        }else{
            if(statusHeightPadding) newHeight+=getStatuBarHeight();
        }
        // Both specs become EXACTLY, so the parent's AT_MOST or UNSPECIFIED mode is dropped and
        // children measure against the computed size.
        int wm = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        int hm = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        super.onMeasure(wm, hm);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e(getClass().getName(),"width:"+statusHeightPadding+"|height:"+getStatuBarHeight());
        if(statusHeightPadding){
            setPadding(0,getStatuBarHeight(),0,0);
        }else{
            setPadding(0,0,0,0);
        }
    }

    private void analysisAttr(AttributeSet attrs)
    {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
        // A default of -1 leaves the option off, since onMeasure only acts on values above 0.
        ratioWS = t.getFloat(2,-1f);
        ratioAspect = t.getFloat(0,-1f);
        statusHeightPadding = t.getBoolean(1,false);

    }

    /**
     * 通过反射的方式获取状态栏高度
     */
    public int getStatuBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }
}
