/*
 * Adds a city header card on top of the news list of the base class. The card shows province,
 * city, temperature, weather, a background image and an optional audio introduction. lazyLoad and
 * onRefresh ask the presenter for both city info and news. setCityInfo fills the card and, the
 * first time an audio URL arrives, creates a Player and a call-state listener that pauses and
 * resumes it around phone calls. Taps on the intro frame toggle playback through playerStatus, and
 * the Player's startPlayer, playerEnd and playerError callbacks swap the icon, the loading
 * indicator and the frame animation.
 */
package com.garnoza.county.home.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.CityModel;
import com.garnoza.county.home.listener.ICityNewsView;
import com.garnoza.county.home.presenter.CityChannelPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.Player;

public class CityChannelFragment extends BaseNewsFragment<CityChannelPresenter> implements ICityNewsView, View.OnClickListener, Player.PlayerListener {

    private static final String TAG = CityChannelFragment.class.getSimpleName();
    private RelativeLayout rl_news_refresh_count;
    private TextView tv_news_refresh_count;
    private TextView tv_news_province;
    private TextView tv_news_district;
    private TextView tv_news_temperature;
    private TextView tv_news_weather;
    private ImageView iv_news_introduce;
    private AVLoadingIndicatorView iv_news_introduce2;
    private ImageView iv_news_icon;
    private TextView tv_news_introduce;
    private LinearLayout ll_news_city_info;
    /**
     * Becomes true at the first play() and false again in stopPlay. It decides whether a tap calls
     * play() or pause().
     */
    private boolean playerStatus;
    /**
     * Created in setCityInfo only when the city has an audio URL, and set back to null in
     * onDestroy.
     */
    private Player player;
    /**
     * Registered together with the player, and unregistered with LISTEN_NONE in onDestroy.
     */
    private MyPhoneListener phoneListener;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_newsllist, null);
    }

    /**
     * The "Channel" key must match the key BaseNewsFragment.initView reads.
     */
    public static CityChannelFragment newInstance(Channel channel) {
        CityChannelFragment channelFragment = new CityChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Channel", channel);
        channelFragment.setArguments(bundle);
        return channelFragment;
    }

    @Override
    protected CityChannelPresenter createPresenter() {
        return new CityChannelPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, so the recyclerView is already bound when the header is
        // added.
        addCityHead();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter whose view reference is null is replaced before city info is loaded.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        mvpPresenter.loadCityInfo();
        // Shows the spinner for the first news load.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetwork(mContext)) {//没有网络
            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
        }
        if (mvpPresenter != null) {
            // Unlike the base onRefresh, this also reloads the header's city info each time.
            mvpPresenter.loadCityInfo();
            mvpPresenter.refreshData();
        }
    }

    /**
     * 添加地区头部
     */
    private void addCityHead() {
        // The header is added through recyclerView.addHeaderView, so it scrolls with the list.
        View head_view = LayoutInflater.from(mContext).inflate(R.layout.item_news_card, null);
        recyclerView.addHeaderView(head_view);
        rl_news_refresh_count = (RelativeLayout) head_view.findViewById(R.id.rl_news_refresh_count);
        tv_news_refresh_count = (TextView) head_view.findViewById(R.id.tv_news_refresh_count);
        tv_news_province = (TextView) head_view.findViewById(R.id.tv_news_province);
        tv_news_district = (TextView) head_view.findViewById(R.id.tv_news_district);
        tv_news_temperature = (TextView) head_view.findViewById(R.id.tv_news_temperature);
        tv_news_weather = (TextView) head_view.findViewById(R.id.tv_news_weather);
        iv_news_introduce = (ImageView) head_view.findViewById(R.id.iv_news_introduce);
        iv_news_introduce2 = (AVLoadingIndicatorView) head_view.findViewById(R.id.iv_news_introduce2);
        tv_news_introduce = (TextView) head_view.findViewById(R.id.tv_news_introduce);
        ll_news_city_info = (LinearLayout) head_view.findViewById(R.id.ll_news_city_info);
        iv_news_icon = (ImageView) head_view.findViewById(R.id.iv_news_icon);
        FrameLayout fl_news_introduce = (FrameLayout) head_view.findViewById(R.id.fl_news_introduce);
        // The intro frame is the only clickable view in the header.
        fl_news_introduce.setOnClickListener(CityChannelFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the fragment pauses. stopPlay resets playerStatus, so the next tap
        // starts again from play().
        if (player != null && player.isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        // The call-state listener is removed before the player is stopped.
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        if (player != null) {
            player.stop();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void setCityInfo(CityModel.Result data) {
        if (!isFinishing() && data != null) {
            tv_news_province.setText(AppUtils.parseNull(data.province));
            tv_news_district.setText(AppUtils.parseNull(data.city));
            tv_news_introduce.setText(getString(R.string.city_c4, data.city));
            // With no background URL, the bundled image is shown.
            if (TextUtils.isEmpty(data.back_img_url)) {
                iv_news_icon.setImageResource(R.mipmap.imag);
            } else {
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(data.back_img_url), iv_news_icon, Options.getEmptyOption());
            }
            tv_news_temperature.setText(AppUtils.parseNull(data.temperature));
            tv_news_weather.setText(AppUtils.parseNull(data.weather));
            // With no audio URL the audio row is hidden, and any existing player keeps its old
            // URL.
            if (TextUtils.isEmpty(data.audio_url)) {
                ll_news_city_info.setVisibility(View.GONE);
            } else {
                // audio_url is overwritten in the model with the URLBuilder.getImagePath result.
                data.audio_url = URLBuilder.getImagePath(data.audio_url);
                StarLog.e(TAG, data.audio_url);
                ll_news_city_info.setVisibility(View.VISIBLE);
                // Only the first call with audio creates the player and registers the phone
                // listener. Later refreshes just swap the URL, so only one listener is ever
                // registered.
                if (player == null) {
                    player = new Player(data.audio_url, this);
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
                    phoneListener = new MyPhoneListener();
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                } else {
                    player.setVideoUrl(data.audio_url);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_news_introduce://播放语音介绍
                // With no network the tap ends with a toast, and playerStatus is not changed.
                if (!AppUtils.isNetwork(mContext)) {//网络不可用
                    DMG.showNoamlToast(getString(R.string.video_play_net_hint));
                    return;
                }
                try {
                    // Once playback has started, a tap calls pause(). A true result is treated as
                    // paused and shows the still image; false restarts the frame animation.
                    if (playerStatus) {
                        boolean isPause = player.pause();
                        if (isPause) {
                            animPause(false);
                            StarLog.e(TAG, "已经暂停播放...");
                        } else {
                            animPlay();
                            StarLog.e(TAG, "已经继续播放...");
                        }
                    } else {
                        // On the first tap the icon is swapped for the loading indicator, which
                        // stays until the player calls startPlayer.
                        player.play();
                        StarLog.e(TAG, "开始播放...");
                        playerStatus = true;
                        iv_news_introduce.setVisibility(View.GONE);
                        iv_news_introduce2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DMG.showNoamlToast("播放失败");
                }
                break;
        }
    }

    /**
     * 刷新当前新闻数量
     */
    @Override
    public void refreshHint(int refresh_count) {
        // The count banner is shown and then hidden 2000 ms later by refresh_runnable. A count of
        // 0 or below shows the text without a number.
        rl_news_refresh_count.setVisibility(View.VISIBLE);
        if (refresh_count > 0) {
            tv_news_refresh_count.setText(getString(R.string.news_refresh3, String.valueOf(refresh_count)));
        } else {
            tv_news_refresh_count.setText(getString(R.string.news_refresh4));
        }
        // Each call posts another hide runnable. A shorter display is possible if an earlier one
        // fires first.
        rl_news_refresh_count.postDelayed(refresh_runnable, 2000);
    }


    private AnimationDrawable animationDrawable;

    /**
     * flag true comes from stopPlay and false from a pause. Each picks its own image, and the
     * background is cleared so the animation frames no longer show.
     */
    private void animPause(boolean flag) {
        if (flag) {
            iv_news_introduce.setImageResource(R.mipmap.bofang_shouye_icon);
        } else {
            iv_news_introduce.setImageResource(R.mipmap.zanting_shouye_icon);
        }
        iv_news_introduce.setBackgroundResource(0);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * The animation drawable is loaded once and reused. It is set as the background with the image
     * cleared, and started only when not already running.
     */
    private void animPlay() {
        iv_news_introduce2.setVisibility(View.GONE);
        iv_news_introduce.setVisibility(View.VISIBLE);
        if (animationDrawable == null)
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_news_city);
        iv_news_introduce.setImageResource(0);
        iv_news_introduce.setBackground(animationDrawable);
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Hides the refresh-count banner that refreshHint posts.
     */
    private Runnable refresh_runnable = new Runnable() {
        @Override
        public void run() {
            rl_news_refresh_count.setVisibility(View.GONE);
        }
    };

    /**
     * Resets playerStatus so the next tap calls play() again, not pause().
     */
    private void stopPlay() {
        if (player != null) {
            player.stop();
            playerStatus = false;
            animPause(true);
            StarLog.e(TAG, "停止播放...");
        }
    }

    @Override
    public void playerEnd() {
        if (!isFinishing()) {
            stopPlay();
        }
    }

    @Override
    public void playerError() {
        if (!isFinishing()) {
            stopPlay();
            // After an error the plain icon comes back, because the loading indicator may still be
            // visible.
            iv_news_introduce2.setVisibility(View.GONE);
            iv_news_introduce.setVisibility(View.VISIBLE);
            DMG.showNoamlToast("播放失败");
        }
    }

    @Override
    public void startPlayer() {
        if (!isFinishing()) {
            animPlay();
        }
    }

    /**
     * A ringing call calls player.callIsComing and the return to idle calls callIsDown. Other call
     * states, such as off-hook, are ignored.
     */
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    player.callIsComing();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    player.callIsDown();
                    break;
            }
        }
    }
}
