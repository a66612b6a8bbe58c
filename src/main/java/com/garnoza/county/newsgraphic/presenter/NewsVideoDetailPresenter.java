/*
 * Presenter for the video detail screen. The first list entry is a header Comment (itemType 1)
 * created in initPresenter() and kept by clearData(). setNewsDetail() copies the author, title,
 * counts and status into that header and passes the detail to the view. Comment changes refresh
 * the whole adapter. Collect changes are broadcast over EventBus with the list position set
 * through setVideoPosition(). videoCount() sends the news id to the model and ignores the
 * response.
 */
package com.garnoza.county.newsgraphic.presenter;

import android.app.Activity;
import android.content.Intent;

import com.garnoza.county.base.EventAction;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.NewsVideoDetailListener;
import com.garnoza.county.video.bean.VideoCountBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsVideoDetailPresenter extends NewsDetailBasePresenter<NewsVideoDetailListener> {

    /**
     * -1 means no list position was supplied; in that case refreshVideoCollect() posts nothing.
     */
    private int videoPosition = -1;

    public NewsVideoDetailPresenter(Activity context, NewsVideoDetailListener mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void initPresenter() {
        Comment comment = new Comment();
        comment.itemType = 1;
        // setNewsDetail() and getComment() read data.get(0), so they rely on this header entry
        // existing, which requires initPresenter() to have run.
        data.add(0, comment);
    }

    @Override
    protected void clearData() {
        List<Comment> list = new ArrayList<>();
        if (data.size() > 0) {
            list.add(data.get(0));
        }
        data.clear();
        data.addAll(list);
    }

    @Override
    protected void addZan() {

    }

    @Override
    protected void setNewsDetail(NewsDetailBean.NewsDetail newsDetail) {
        // Fills the existing header object in place, so the list entry at index 0 shows the new
        // values without being replaced.
        Comment comment = data.get(0);
        comment.zan_count = newsDetail.zan_count;
        comment.comment_id = newsDetail.news_id;
        comment.comment_name = newsDetail.create_name;
        comment.comment_head = newsDetail.create_head;
        comment.comment_content = newsDetail.content_title;
        comment.is_zan = newsDetail.is_zan;
        comment.is_dislike = newsDetail.is_dislike;
        comment.comment_time = newsDetail.content_time;
        comment.video_count = newsDetail.video_count;
        comment.follow_status = newsDetail.follow_status;
        comment.comment_uid = newsDetail.create_id;
        comment.source = newsDetail.source;
        mvpView.setNewsDetail(newsDetail, 0);
    }

    public Comment getComment() {
        // Returns the same header object that the list holds, so changes made by the caller appear
        // in the list.
        Comment comment = data.get(0);
        return comment;
    }

    @Override
    protected void addCommentSuccess(int position, int type) {
        if (mvpView != null) {
            mvpView.refreshAdapter();
        }
    }

    @Override
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    protected void deleteCommentSuccess(int position) {
        if (mvpView != null) {
            mvpView.refreshAdapter();
        }
    }

    @Override
    protected void refreshAdapter(int position) {
        if (mvpView != null) {
            mvpView.refreshAdapter();
        }
    }

    @Override
    protected void refreshVideoCollect(int is_collect, String content_id) {
        // The event carries videoPosition, is_collect and contentId under those extra keys with
        // the "e_message_refresh_collect" action.
        if (videoPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("videoPosition", videoPosition);
            intent.putExtra("is_collect", is_collect);
            intent.putExtra("contentId", content_id);
            EventBus.getDefault().post(new EventAction(intent, "e_message_refresh_collect"));
        }
    }

    public void videoCount() {
        if (news != null) {
            // Does nothing when news is null. Both callbacks are empty, so success and failure
            // have no effect here.
            iNewsDetailModel.videoCount(context, news.news_id, new ResListener<VideoCountBean>() {
                @Override
                public void onSuccess(VideoCountBean o) {

                }

                @Override
                public void errorContent(String errorContent) {

                }
            });
        }
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }
}
