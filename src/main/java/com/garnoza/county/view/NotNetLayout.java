/*
 * Wraps an activity's content in this layout and places an empty-state view over it that starts
 * visible when AppUtils.isNetwork reports no connection. Tapping the empty view rechecks the
 * network, hiding it and calling the INet callback once connected; the close icon finishes the
 * activity.
 */
package com.garnoza.county.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.garnoza.county.R;
import com.garnoza.county.util.AppUtils;

public class NotNetLayout extends FrameLayout {

    private boolean isConsumed = false;

    private static final int SHADOW_WIDTH = 16;
    private int mLastTouchX;

    private int mLastTouchY;

    private int mLastInterceptY;
    private int mInterceptDownX;
    private int mLastInterceptX;

    private Drawable mLeftShadow;
    private Scroller mScroller;
    private int mShadowWidth;

    private Activity mActivity;
    private boolean isSliding = true;

    /**
     * Set through setINet; without it a restored connection only hides the empty view.
     */
    INet iNet;
    private boolean isInterceptDown;

    public void setINet(INet iNet) {
        this.iNet = iNet;
    }

    public NotNetLayout(Context context) {
        this(context, null);
    }

    public NotNetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared between bindActivity and the retry click, each overwriting it with a fresh check.
     */
    boolean networkState = false;

    public NotNetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects to run once per activity, while the decor view's child 0 is the activity's content;
     * that child is moved into this layout and this layout takes its place.
     */
    public void bindActivity(final Activity activity) {
        this.mActivity = activity;
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        View child = decorView.getChildAt(0);
        decorView.removeView(child);
        addView(child);
        decorView.addView(this);
        // Inflated without a parent, so the XML root's layout attributes are not applied; added
        // after this layout, it is drawn over the content.
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view2, null);
        decorView.addView(emptyView);

        ImageView item_close = (ImageView) emptyView.findViewById(R.id.item_close);
        LinearLayout ll_empty = (LinearLayout) emptyView.findViewById(R.id.ll_empty);

        ll_empty.setVisibility(View.VISIBLE);
        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkState = AppUtils.isNetwork(activity);
                if (networkState) {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                        if (iNet != null) {
                            iNet.refreshNet();
                        }
                    }
                } else {
                    // Without a connection the empty view stays up and only a toast is shown.
                    Toast.makeText(getContext(), "请连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

        item_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivity.finish();
            }
        });
        // The empty view starts visible only when there is no network connection.
        networkState = AppUtils.isNetwork(activity);
        if (!networkState) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }

    }

}
