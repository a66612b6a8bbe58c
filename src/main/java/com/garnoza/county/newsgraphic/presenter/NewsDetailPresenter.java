/*
 * Presenter for the article detail screen. Across clears it keeps the first list entry, and once
 * newsDetail is available it puts a like-summary entry (itemType 2) at the front. Comment adds and
 * deletes become item-level adapter calls on the view. A background HandlerThread serialises
 * saving and reading the reading offset through iNewsDetailModel: message 1 saves an offset with
 * the current time, and message 2 reads it back and hands it to the view. initPresenter() must run
 * before getLastOffset() or saveLastOffset(), because it creates mNewsHandler.
 */
package com.garnoza.county.newsgraphic.presenter;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.NewsDetailListener;
import com.garnoza.county.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPresenter extends NewsDetailBasePresenter<NewsDetailListener> {

    private HandlerThread mNewsThread;
    private Handler mNewsHandler;
    /**
     * Size of the list just before the last clearData(), counting the entry that is kept. For
     * example, 11 entries give clearCount 11 and leave 1 entry.
     */
    private int clearCount;
    /**
     * Makes loadZanAndComment() do its work only once, and only after newsDetail is set.
     */
    private boolean flag;

    public int getClearCount() {
        return clearCount;
    }

    public NewsDetailPresenter(Activity context, NewsDetailListener mvpView) {
        super(context, mvpView);
    }

    @Override
    protected void initPresenter() {
        startNewsThread();
    }

    @Override
    protected void clearData() {
        clearCount = data.size();
        List<Comment> list = new ArrayList<>();
        if (data.size() > 0) {
            list.add(data.get(0));
        }
        data.clear();
        data.addAll(list);
    }

    @Override
    protected void addZan() {
        // A new entry goes in at index 0 even when newsDetail is null; it is filled only if
        // details exist. Each call adds one more entry.
        Comment comment = new Comment();
        comment.itemType = 2;
        data.add(0, comment);
        if (newsDetail != null) {
            comment = data.get(0);
            comment.zan_count = newsDetail.zan_count;
            comment.comment_id = newsDetail.news_id;
            comment.is_zan = newsDetail.is_zan;
            comment.is_dislike = newsDetail.is_dislike;
        }
    }

    @Override
    protected void setNewsDetail(NewsDetailBean.NewsDetail newsDetail) {
        if (mvpView != null) {
            mvpView.setNewsDetail(newsDetail, 1);
        }
    }

    @Override
    protected void addCommentSuccess(int position, int type) {
        if (mvpView != null) {
            mvpView.addItem(position, type);
        }
    }

    @Override
    public int getHeaderLayoutCount() {
        // Asks the view for its header count, falling back to 0 once the view is gone.
        return mvpView != null ? mvpView.getHeaderLayoutCount() : 0;
    }

    @Override
    protected void deleteCommentSuccess(int position) {
        if (mvpView != null) {
            mvpView.notifyItemRemoved(position);
        }
    }

    @Override
    protected void refreshAdapter(int position) {
        if (mvpView != null) {
            mvpView.refreshAdapter(position);
        }
    }

    @Override
    protected List<Comment> getRefreshData(List<Comment> lists) {
        return lists;
    }

    private void startNewsThread() {
        mNewsThread = new HandlerThread("NewsDetailThread");
        mNewsThread.start();
        mNewsHandler = new Handler(mNewsThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Without a loaded news item or its id, the message is dropped and nothing
                        // is saved or read.
                        if (news == null || TextUtils.isEmpty(news.news_id)) {
                            return;
                        }
                        int lastOffset = msg.arg1;
                        iNewsDetailModel.updateNews(context, news.news_id, lastOffset, DateUtil.getTime());
                        break;
                    case 2:
                        if (news == null || TextUtils.isEmpty(news.news_id)) {
                            return;
                        }
                        // Reuses the lastOffset local declared in case 1, because both cases share
                        // one switch scope.
                        lastOffset = iNewsDetailModel.getLastOffset(context, news.news_id);
                        if (mvpView != null) {
                            mvpView.setLastOffset(lastOffset);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void getLastOffset() {
        // Returns nothing; the stored offset reaches the view later through setLastOffset() on the
        // background thread.
        mNewsHandler.sendEmptyMessage(2);
    }

    public void saveLastOffset(int lastOffset) {
        // The offset travels in arg1, and handleMessage reads it back from there for case 1.
        Message message = mNewsHandler.obtainMessage();
        message.what = 1;
        message.arg1 = lastOffset;
        mNewsHandler.sendMessage(message);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroy() {
        if (mNewsThread != null) {
            // quitSafely() lets messages that are already due run first, so a queued save still
            // completes. Messages sent after the quit are not delivered.
            mNewsThread.quitSafely();
        }
    }

    public void loadZanAndComment() {
        // If newsDetail is still null, flag stays false, so a later call can retry.
        if (!flag) {
            if (newsDetail != null) {
                flag = true;
                addZan();
                refreshData();
            }
        }
    }
}
