/*
 * Presenter for a comment-list screen built on NewsDetailBasePresenter. Every comment add, delete
 * or refresh redraws the whole adapter through mvpView.refreshAdapter(), and the list reports no
 * header rows. sendCommentNum() broadcasts a comment count over EventBus.
 */
package com.garnoza.county.newsgraphic.presenter;

import android.app.Activity;
import android.content.Intent;

import com.garnoza.county.base.EventAction;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.CommentListener;

import org.greenrobot.eventbus.EventBus;

public class CommentPresenter extends NewsDetailBasePresenter<CommentListener> {

    public CommentPresenter(Activity context, CommentListener mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void clearData() {
        // Empties the list completely, unlike the detail presenters, which keep their first entry.
        data.clear();
    }

    @Override
    protected void addZan() {

    }

    @Override
    protected void setNewsDetail(NewsDetailBean.NewsDetail newsDetail) {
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

    /**
     * Posts the count under the extra key "commentNum" with the "e_message_refresh_comment_num"
     * action, so any EventBus subscriber to EventAction can update its own count.
     */
    public void sendCommentNum(long comment_count) {
        Intent intent = new Intent();
        intent.putExtra("commentNum", comment_count);
        EventBus.getDefault().post(new EventAction(intent, "e_message_refresh_comment_num"));
    }
}
