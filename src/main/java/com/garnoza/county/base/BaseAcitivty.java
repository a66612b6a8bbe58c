/*
 * Base activity that fixes the startup order for subclasses: theme hook, super.onCreate,
 * setViewLayout, initBindView, then initData. It also offers shortcuts to open other activities,
 * plain, with a request code or with a "key" extra, and to show long toasts. When finishing it
 * plays a slide transition unless isExitAnim is false.
 */
package com.garnoza.county.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garnoza.county.R;

import java.io.Serializable;

/**
 * 功能描述：基类Activity
 */

public abstract class BaseAcitivty extends AppCompatActivity {


    /**
     * Both context and mContext refer to this activity once onCreate runs; start and toast use
     * context, and intentActivity uses mContext.
     */
    public Context context;

    protected boolean isExitAnim = true;

    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can apply a theme before any view is created.
        setThemeStyle();
        super.onCreate(savedInstanceState);
        context = this;
        // The layout is set before initBindView so that subclasses can look up their views there.
        setContentView(setViewLayout());
        mContext = this;
        initBindView();
        initData();

    }

    /**
     * 跳转页面
     * @param activity
     */
    public void start(Class activity) {
        Intent intent = new Intent(context, activity);
        startActivity(intent);
    }


    /**
     * 跳转页面 带返回值
     * @param activity
     * @param result_key
     */
    public void start(Class activity,int result_key) {
        Intent intent = new Intent(context, activity);
        startActivityForResult(intent,result_key);
    }


    /**
     * 跳转页面
     * @param activity
     * @param object
     */
    public void start(Class activity,Object object) {
        Intent intent = new Intent(context,activity);
        // Throws ClassCastException if object is not Serializable; the target activity reads it
        // under "key".
        intent.putExtra("key",(Serializable) object);
        startActivity(intent);
    }

    /**
     * 跳转页面
     * @param activity
     * @param object
     */
    public void start(Class activity,String object) {
        Intent intent = new Intent(context,activity);
        intent.putExtra("key",object);
        startActivity(intent);
    }


    /**
     * 吐丝
     * @param text
     */
    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public abstract int setViewLayout();

    public abstract void initBindView();

    public abstract void initData();

    public void setThemeStyle() {

    }

    protected void intentActivity(Class<? extends Activity> tarActivity){
        Intent intent = new Intent(mContext, tarActivity);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing isExitAnim keeps the default closing transition.
        if (isExitAnim) {
            overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
        }
    }
}
