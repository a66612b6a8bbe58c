// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView (GSYVideoPlayer 2.x/3.x): the
// controls. Views come from the layout by id name (thumb, layout_top, back, title, start, layout_bottom,
// fullscreen, lock_screen); any that the layout lacks are built in code. Start plays, pauses or resumes;
// fullscreen enters or leaves full screen; the lock button (full screen only) toggles the lock.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public abstract class GSYVideoControlView extends GSYVideoView {

    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected View mBackButton;
    protected TextView mTitleTextView;
    protected View mStartButton;
    protected ViewGroup mBottomContainer;
    protected View mFullscreenButton;
    protected View mLockScreen;
    protected boolean mIsTouchWiget;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected float mSeekRatio;
    protected LockClickListener mLockClickListener;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mSeekRatio = 1;
        View thumb = find("thumb");
        if (thumb instanceof ViewGroup) {
            mThumbImageViewLayout = (ViewGroup) thumb;
        } else {
            mThumbImageViewLayout = new FrameLayout(context);
            addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        View top = find("layout_top");
        if (top instanceof ViewGroup) {
            mTopContainer = (ViewGroup) top;
        } else {
            mTopContainer = bar(context, Gravity.TOP);
        }
        mBackButton = find("back");
        if (mBackButton == null) {
            mBackButton = label(context, "<", mTopContainer);
        }
        View title = find("title");
        mTitleTextView = title instanceof TextView ? (TextView) title : label(context, "", mTopContainer);
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = label(context, "", null);
            ((TextView) mStartButton).setTextSize(32);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        View bottom = find("layout_bottom");
        if (bottom instanceof ViewGroup) {
            mBottomContainer = (ViewGroup) bottom;
        } else {
            mBottomContainer = bar(context, Gravity.BOTTOM);
            ((LinearLayout) mBottomContainer).setGravity(Gravity.END);
        }
        mFullscreenButton = find("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = label(context, "[ ]", mBottomContainer);
        }
        mLockScreen = find("lock_screen");
        if (mLockScreen == null) {
            mLockScreen = label(context, "", null);
            addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
        }

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreen();
                }
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreen();
                } else {
                    startFullscreen();
                }
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking only flips the flag and the label here, whereas a locked player in the
                // library also hides its controls and ignores touches until it is unlocked.
                mLockCurScreen = !mLockCurScreen;
                updateUi();
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            }
        });
        updateUi();
    }

    /** The view with this id name in the player's layout, or null. */
    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private LinearLayout bar(Context context, int gravity) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView label(Context context, String text, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        if (parent != null) {
            parent.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return label;
    }

    /** Start button: plays from the normal/error state, pauses while playing, resumes when paused. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null && mUrl != null && !mUrl.isEmpty()) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            prepareVideo();
        }
    }

    protected abstract void startFullscreen();

    protected abstract void clearFullscreen();

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateUi();
    }

    /** Thumb while not started; start mark by state; lock button in full screen when asked for. */
    protected void updateUi() {
        if (mThumbImageViewLayout == null) {
            return;
        }
        mThumbImageViewLayout.setVisibility(mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
        if (mStartButton instanceof TextView) {
            ((TextView) mStartButton).setText(mCurrentState == CURRENT_STATE_PLAYING ? "||" : ">");
        }
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLockScreen instanceof TextView) {
            ((TextView) mLockScreen).setText(mLockCurScreen ? "[L]" : "[U]");
        }
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Only stored in this stub, which has no touch gestures; in the library, setting this flag
     * lets swipes on the player seek and change volume and brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateUi();
    }

    /**
     * Only stored: with no swipe seeking in this stub the ratio has no effect, unlike the library,
     * where it scales how far a swipe seeks.
     */
    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }
}
