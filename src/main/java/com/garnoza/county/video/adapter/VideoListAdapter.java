/*
 * Binds News items into video list rows and runs inline playback through a shared
 * ListItemVideoUtil. setListVideoUtil must be called before any row is bound, because convert and
 * the play paths use that util unconditionally. Each row shows the cover, title, counts, author
 * and collect state, and forwards collect, share, comment and play-count events to
 * IVideoClickListener. Before playing, the play button checks the network: it shows an error
 * panel, or a mobile-data prompt, from lazily inflated ViewStubs. startPlay then marks one item as
 * playing through its titleLyout flag, keeps the previous item's progress, seeks to any saved
 * progress and rebinds every row. Each News keeps a videoPlayStatus (0 none, 1 error, 2
 * mobile-data prompt, 3 end panel), so initNetView can restore the right panel when a row is bound
 * again.
 */
package com.garnoza.county.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.video.listenter.IVideoClickListener;
import com.garnoza.county.view.ListItemVideoUtil;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<News,BaseViewHolder> {


    public static final String TAG = "VideoListAdapter";
    private IVideoClickListener iVideoClickListener;
    /**
     * The same list handed to the base adapter. startPlay and saveVideoSchedule index it by the
     * converted layout position.
     */
    private List<News> data;
    /**
     * Position of the last item started. It starts at 0 and refresh resets it to 0. startPlay
     * compares against it to save progress before switching rows.
     */
    private int oldPosition;
    private ListItemVideoUtil listVideoUtil;

    public VideoListAdapter(List<News> data, IVideoClickListener iVideoClickListener) {
        super(R.layout.item_video_layout,data);
        this.data = data;
        this.iVideoClickListener = iVideoClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final News news) {

        // This cover image is also passed to addVideoPlayer below, alongside the row's container
        // and play button.
        ImageView imageView = baseViewHolder.getView(R.id.iv_video_bg);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        List<String> paths = news.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(paths)), imageView, Options.getVideoOption());

        final FrameLayout videoPlayer = baseViewHolder.getView(R.id.list_item_container);
        final ImageView listItemBtn = baseViewHolder.getView(R.id.list_item_btn);

        baseViewHolder.setText(R.id.list_item_title, AppUtils.parseNull(news.content_title));
        // Prefixes the play count to the suffix "次播放".
        baseViewHolder.setText(R.id.list_item_number, AppUtils.conventNumber(news.video_count) + "次播放");

        // In this holder, setGone(id, false) means GONE, so the duration label is hidden when
        // there is no duration.
        if(TextUtils.isEmpty(news.video_long)) {
            baseViewHolder.setGone(R.id.item_news_video_time,false);
        } else {
            baseViewHolder.setGone(R.id.item_news_video_time,true);
            baseViewHolder.setText(R.id.item_news_video_time, AppUtils.parseNull(news.video_long));
        }

        baseViewHolder.setText(R.id.comment_count, AppUtils.conventNumber(news.comment_count));
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.create_head), (ImageView) baseViewHolder.getView(R.id.ivAvatar), Options.getHeadOptions());
        baseViewHolder.setText(R.id.tvFrom, AppUtils.parseNameNull(news.create_name));

        // Only the value 1 shows the collected icon; every other value shows the uncollected one.
        if(news.is_collect == 1){
            baseViewHolder.setImageResource(R.id.item_video_collect,R.mipmap.item_video_c_y);
        }else{
            baseViewHolder.setImageResource(R.id.item_video_collect,R.mipmap.item_video_c_n);
        }

        // Captured once at bind time for the click callbacks. If items move, callbacks keep the
        // old position until the row is bound again.
        final int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());

        baseViewHolder.getView(R.id.item_video_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(iVideoClickListener != null){
                    iVideoClickListener.collect(news,position);
                }

            }
        });

        baseViewHolder.getView(R.id.fl_video_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpVideoDetail(news,position);
            }
        });
        //转到评论详情
        baseViewHolder.getView(R.id.ll_video_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpVideoDetail(news,position);
            }
        });

        //分享
        baseViewHolder.getView(R.id.item_video_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(iVideoClickListener != null){
                    // The row-level share passes no platform, unlike the end-panel buttons, which
                    // each pass a specific SHARE_MEDIA.
                    iVideoClickListener.share(news,null);
                }

            }
        });

        int position1 = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());
        // Registers this row with the player util under TAG, so the util can attach playback to
        // this row's container.
        listVideoUtil.addVideoPlayer(position1, imageView, TAG, videoPlayer, listItemBtn);

        // titleLyout true marks the playing row: its title layout is hidden and its player
        // container shown. All other rows show the reverse.
        if (news.isTitleLyout()) {
            baseViewHolder.setVisible(R.id.list_item_layout, false);
            baseViewHolder.setVisible(R.id.list_item_container, true);
        } else {
            baseViewHolder.setVisible(R.id.list_item_layout, true);
            baseViewHolder.setVisible(R.id.list_item_container, false);
        }

        listItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // No network shows the error panel. Mobile data without prior consent shows the
                // data prompt. Only Wi-Fi, or consent already given, plays at once.
                if(!AppUtils.isNetwork(mContext)){
                    videoError(baseViewHolder, news);
                    return;
                }

                if (!AppUtils.isWifi(mContext)) {
                    if(!UserManager.getInstance().isMobileNetHint()) {
                        mobileNetwork(baseViewHolder, news);
                        return;
                    }
                }

                startPlay(baseViewHolder,news);
            }
        });

        // Runs after the visibility setup above so that a stored error, prompt or end state can
        // hide the play view again on rebind.
        initNetView(baseViewHolder, news);
    }

    private void jumpVideoDetail(News news,int position) {
        if (iVideoClickListener != null) {
            long paleSchedule;
            // When this item is the one playing, the live progress is passed on. Otherwise the
            // last saved progress is used.
            if(listVideoUtil.getPlayPosition() >= 0 && listVideoUtil.getPlayPosition() == position){
                paleSchedule = listVideoUtil.getCurrentPositionWhenPlaying();
            }
            else {
                paleSchedule = news.videoPlaySchedule;
            }
            iVideoClickListener.comment(news,paleSchedule,position);
        }
    }

    private void startPlay(BaseViewHolder baseViewHolder, News news) {
        // Clears any stored error, prompt or end state, so rebinding after notifyDataSetChanged
        // removes the overlays for this item.
        news.videoPlayStatus = 0;
        int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());

        // When switching, say from row 1 to row 3 while row 1 plays, row 1's current position is
        // stored in its videoPlaySchedule before the player moves. A bounds check guards against a
        // stale index after the list shrinks.
        if (oldPosition != position) {
            if (oldPosition >= 0 && oldPosition < data.size()) {
                if(listVideoUtil.getPlayPosition() >= 0) {
                    News oldNews = data.get(oldPosition);
                    oldNews.videoPlaySchedule = listVideoUtil.getCurrentPositionWhenPlaying();
                }
            }
        }

        // Leaves exactly one item flagged as playing. Every other item is cleared, so only this
        // row shows its player after the rebind.
        for (int i = 0; i < data.size(); i++) {
            if (position == i) {
                data.get(i).setTitleLyout(true);
            } else {
                data.get(i).setTitleLyout(false);
            }
        }

        listVideoUtil.setPlayPositionAndTag(position, TAG);
        long paleSchedule = news.videoPlaySchedule;
        // A saved position of 0 starts from the beginning. Restart sets it to 0 on purpose; replay
        // after an error keeps the last saved value.
        if (paleSchedule > 0) {
            listVideoUtil.setSeekOnStart(paleSchedule);
        }

        listVideoUtil.startPlay(URLBuilder.getImagePath(news.video_url));

        // A full rebind is needed because the titleLyout flag changed on every item, not just this
        // one.
        notifyDataSetChanged();
        if (iVideoClickListener != null) {
            iVideoClickListener.videoCount(news,position);
        }
        oldPosition = position;
    }

    //初始化网络视图
    private void initNetView(BaseViewHolder baseViewHolder,  News news) {
        // Status 3 shows the end panel with share and restart. Status 1 shows the error panel with
        // replay. Status 2 shows the mobile-data prompt with continue. Each hides the other two
        // panels and the play view.
        if (news.videoPlayStatus == 3) {
            playStatus(baseViewHolder, R.id.viewstub_play_end, R.id.fl_video_play_end, View.VISIBLE);
            playStatus(baseViewHolder, R.id.viewstub_play_error, R.id.fl_video_play_error, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_mobile_network, R.id.fl_video_network, View.GONE);
            hidePlayView(baseViewHolder);
            addShareClick(baseViewHolder, news);
        } else if (news.videoPlayStatus == 1) {
            playStatus(baseViewHolder, R.id.viewstub_play_end, R.id.fl_video_play_end, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_play_error, R.id.fl_video_play_error, View.VISIBLE);
            playStatus(baseViewHolder, R.id.viewstub_mobile_network, R.id.fl_video_network, View.GONE);
            hidePlayView(baseViewHolder);
            addVideoReplayClick(baseViewHolder, news);
        } else if (news.videoPlayStatus == 2) {
            playStatus(baseViewHolder, R.id.viewstub_play_end, R.id.fl_video_play_end, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_play_error, R.id.fl_video_play_error, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_mobile_network, R.id.fl_video_network, View.VISIBLE);
            hidePlayView(baseViewHolder);
            addVideoContinueClick(baseViewHolder, news);
        } else {
            playStatus(baseViewHolder, R.id.viewstub_play_end, R.id.fl_video_play_end, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_play_error, R.id.fl_video_play_error, View.GONE);
            playStatus(baseViewHolder, R.id.viewstub_mobile_network, R.id.fl_video_network, View.GONE);
        }
    }

    //初始化播放完成view
    private void addShareClick(BaseViewHolder baseViewHolder, final News news) {
        TextView tv_video_share_friend = baseViewHolder.getView(R.id.tv_video_share_friend);
        // The share and restart views exist only after the end ViewStub has been inflated. If it
        // has not, nothing is wired.
        if (tv_video_share_friend != null) {
            tv_video_share_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iVideoClickListener != null){
                        iVideoClickListener.share(news, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
            });
            TextView tv_video_share_wx = baseViewHolder.getView(R.id.tv_video_share_wx);
            tv_video_share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iVideoClickListener != null){
                        iVideoClickListener.share(news, SHARE_MEDIA.WEIXIN);
                    }
                }
            });
            TextView tv_video_share_qq = baseViewHolder.getView(R.id.tv_video_share_qq);
            tv_video_share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iVideoClickListener != null){
                        iVideoClickListener.share(news, SHARE_MEDIA.QQ);
                    }
                }
            });
            TextView tv_video_share_zone = baseViewHolder.getView(R.id.tv_video_share_zone);
            tv_video_share_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iVideoClickListener != null){
                        iVideoClickListener.share(news, SHARE_MEDIA.QZONE);
                    }
                }
            });
            TextView tv_video_share_sina = baseViewHolder.getView(R.id.tv_video_share_sina);
            tv_video_share_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iVideoClickListener != null){
                        iVideoClickListener.share(news, SHARE_MEDIA.SINA);
                    }
                }
            });
            TextView video_restart = baseViewHolder.getView(R.id.video_restart);
            video_restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restart needs a network. It hides the end panel, resets saved progress to 0
                    // so playback starts over, and goes through startPlay.
                    if(!AppUtils.isNetwork(mContext)){
                        DMG.showNoamlToast(mContext.getString(R.string.video_play_net_hint));
                        return;
                    }
                    FrameLayout fl_video_play_end = baseViewHolder.getView(R.id.fl_video_play_end);
                    if (fl_video_play_end != null) {
                        fl_video_play_end.setVisibility(View.GONE);
                    }
                    //重新播放
                    showPlayView(baseViewHolder);
                    news.videoPlaySchedule = 0;
                    startPlay(baseViewHolder,news);
                }
            });
        }
    }

    //判断视图是否已经存在
    private void playStatus(BaseViewHolder baseViewHolder, int vid, int fid, int visible) {
        // While the stub still has a parent it has not been inflated. Hiding a panel that was
        // never inflated is skipped, so no view is created just to hide it. Inflating replaces the
        // stub, so later calls find no parent and reuse the inflated frame.
        ViewStub viewstub_play_error = baseViewHolder.getView(vid);
        if (visible == View.GONE && viewstub_play_error.getParent() != null) {
            return;
        } else {
            if (viewstub_play_error.getParent() != null) {
                viewstub_play_error.inflate();
            }
            FrameLayout f = baseViewHolder.getView(fid);
            if (f != null) {
                f.setVisibility(visible);
            }
        }
    }

    //网络播放失败
    private void videoError(BaseViewHolder baseViewHolder, News news) {
        // Storing status 1 lets initNetView rebuild the error panel if the row is rebound before
        // the user retries.
        news.videoPlayStatus = 1;

        ViewStub viewstub_play_error = baseViewHolder.getView(R.id.viewstub_play_error);
        if (viewstub_play_error.getParent() != null) {
            viewstub_play_error.inflate();
        }
        FrameLayout fl_video_play_error = baseViewHolder.getView(R.id.fl_video_play_error);
        fl_video_play_error.setVisibility(View.VISIBLE);

        hidePlayView(baseViewHolder);
        addVideoReplayClick(baseViewHolder, news);
    }

    //加载播放失败
    private void addVideoReplayClick(BaseViewHolder baseViewHolder, final News news) {
        Button btn_video_replay = baseViewHolder.getView(R.id.btn_video_replay);
        if (btn_video_replay != null) {
            btn_video_replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replay keeps videoPlaySchedule, so playback resumes at the last saved
                    // position instead of restarting.
                    if(!AppUtils.isNetwork(mContext)){
                        DMG.showNoamlToast(mContext.getString(R.string.video_play_net_hint));
                        return;
                    }

                    FrameLayout fl_video_play_error = baseViewHolder.getView(R.id.fl_video_play_error);
                    if(fl_video_play_error != null){
                        fl_video_play_error.setVisibility(View.GONE);
                    }
                    //重新播放
                    showPlayView(baseViewHolder);
                    startPlay(baseViewHolder,news);
                }
            });
        }
    }

    //非wifi环境播放提醒
    private void mobileNetwork(BaseViewHolder baseViewHolder,  News news) {
        // Unlike videoError, this path does not call hidePlayView.
        news.videoPlayStatus = 2;

        ViewStub viewstub_mobile_network = baseViewHolder.getView(R.id.viewstub_mobile_network);
        if (viewstub_mobile_network.getParent() != null) {
            viewstub_mobile_network.inflate();
        }
        FrameLayout fl_video_network = baseViewHolder.getView(R.id.fl_video_network);
        fl_video_network.setVisibility(View.VISIBLE);

        addVideoContinueClick(baseViewHolder, news);
    }

    private void addVideoContinueClick(final BaseViewHolder baseViewHolder, final News news) {
        TextView tv_video_size = baseViewHolder.getView(R.id.tv_video_size);
        if (tv_video_size != null) {
            // Fills the prompt text with the video duration and an empty second argument.
            tv_video_size.setText(mContext.getString(R.string.video_size, AppUtils.parseNull(news.video_long),""));
            Button btn_video_continue = baseViewHolder.getView(R.id.btn_video_continue);
            btn_video_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!AppUtils.isNetwork(mContext)){
                        DMG.showNoamlToast(mContext.getString(R.string.video_play_net_hint));
                        return;
                    }
                    //以流量的形式播放
                    UserManager.getInstance().setMobileNetHint(true);
                    FrameLayout fl_video_network = baseViewHolder.getView(R.id.fl_video_network);
                    if(fl_video_network != null){
                        fl_video_network.setVisibility(View.GONE);
                    }
                    //播放视频
                    showPlayView(baseViewHolder);
                    startPlay(baseViewHolder,news);
                }
            });
        }
    }

    //隐藏播放按钮
    private void hidePlayView(BaseViewHolder baseViewHolder) {
        // The button and title layout become GONE, while the container only becomes INVISIBLE, so
        // it keeps its space.
        baseViewHolder.setGone(R.id.list_item_btn, false);
        baseViewHolder.setGone(R.id.list_item_layout, false);
        baseViewHolder.setVisible(R.id.list_item_container, false);
    }

    //显示播放容器
    private void showPlayView(BaseViewHolder baseViewHolder) {
        // setGone(id, true) makes the container VISIBLE again before startPlay.
        baseViewHolder.setGone(R.id.list_item_container, true);
    }


    public void setListVideoUtil(ListItemVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    /**
     * 刷新数据
     */
    public void refresh(){
        // oldPosition goes back to 0, and the playing item's progress is saved before the data is
        // replaced.
        this.oldPosition = 0;
        saveVideoSchedule();
    }

    public void saveVideoSchedule() {
        // A negative play position means nothing is playing. An index past the end of the list is
        // also skipped.
        int playPosition = listVideoUtil.getPlayPosition();
        if (playPosition >= 0 && playPosition < data.size()) {
            News news = data.get(playPosition);
            news.setTitleLyout(false);
            // Stores the live position so a later startPlay on this item can seek back to it. The
            // item's playing flag is cleared first, so a rebind shows its cover again.
            news.videoPlaySchedule = listVideoUtil.getCurrentPositionWhenPlaying();
        }
    }
}
