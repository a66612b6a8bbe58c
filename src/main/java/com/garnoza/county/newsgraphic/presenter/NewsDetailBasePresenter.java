/*
 * Drives a news detail screen: it pages in the comments for the current news item, loads the
 * item's detail, and sends likes, collect toggles, new comments, deletions and follow changes
 * through the model classes. Each request returns to a ResListener callback. The callback first
 * checks isFinishing(context), then updates the shared state (the data list, newsDetail,
 * comment_count) and tells mvpView and the subclass hooks such as refreshAdapter, clearData and
 * getHeaderLayoutCount. setNews must be called before any comment load, and loadNewsDetail must
 * succeed before collectOrCancel does anything. Positions that come from the view are adapter
 * positions and are turned into data indexes by subtracting getHeaderLayoutCount.
 */
package com.garnoza.county.newsgraphic.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.CommentBean;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.bean.ZanResultBean;
import com.garnoza.county.newsgraphic.listener.NewsDetailBaseView;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FollowResListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter bound to a view type N that must be a NewsDetailBaseView; subclasses supply the
 * list-side hooks declared abstract below.
 */
public abstract class NewsDetailBasePresenter<N extends NewsDetailBaseView> extends
        BasePresenter<N> {

    /**
     * Comments loaded so far, in page order; data index = adapter position -
     * getHeaderLayoutCount().
     */
    protected List<Comment> data = new ArrayList<>();
    protected News news;
    protected INewsDetailModel iNewsDetailModel;
    private IHomeModel iHomeModel;
    private UserModel userModel;
    /**
     * Next page to request; starts at 1, is reset by refreshData, and advances only when a page
     * comes back non-empty, so after two non-empty pages it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set by refreshData, cleared by loadMoreData and again after each handled reply; loadData
     * copies it at send time so the callback sees the mode it was sent with.
     */
    private boolean isRefresh = false;
    /**
     * Bumped on every refresh, so that replies to requests sent before it are ignored.
     */
    private int refreshGeneration = 0;
    protected Activity context;
    /**
     * True while a like, comment or delete request is in flight; a second request started
     * meanwhile shows a toast and is still sent.
     */
    private boolean pushEnabled = false;
    protected NewsDetailBean.NewsDetail newsDetail;
    /**
     * Seeded from the loaded detail, then adjusted locally: +1 per top-level comment posted, -1
     * per comment deleted.
     */
    protected long comment_count;
    /**
     * When false, a posted comment is not put into data, but the count and view hints still
     * update.
     */
    protected boolean appendCommentFlag = true;

    /**
     * Models are created before initPresenter runs. Because initPresenter runs inside this
     * constructor, a subclass's own field initializers and constructor body have not run yet when
     * its override is called.
     */
    public NewsDetailBasePresenter(Activity context, N mvpView) {
        super(mvpView);
        this.context = context;
        iNewsDetailModel = new NewsDetailImpl();
        userModel = new UserModelImpl();
        iHomeModel = new HomeModelImpl();
        initPresenter();
    }

    protected abstract void initPresenter();

    protected abstract void refreshAdapter(int position);

    /**
     * The generation bump makes replies to any earlier, still-pending page requests drop out at
     * the generation check in loadData.
     */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        refreshGeneration++;
        loadData();
    }

    /**
     * refresh and generation are captured here, at send time, not read when the reply arrives.
     * news must be non-null, since news.news_id is read without a check.
     */
    private void loadData() {
        final boolean refresh = isRefresh;
        final int generation = refreshGeneration;
        iNewsDetailModel.getCommentList(context, news.news_id, news.news_id, pageIndex, pageSize,
                new ResListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean o) {
                        // Skips the reply if the activity is closing or a newer refresh has
                        // started since this request was sent.
                        if (!isFinishing(context) && generation == refreshGeneration) {
                            if (o != null && o.res != null && o.res.data != null) {
                                List<Comment> lists = o.res.data;
                                // On a refresh, the subclass's clearData hook runs before the new
                                // page is appended.
                                if (refresh) {
                                    clearData();
                                }
                                // Three outcomes: a non-empty page advances pageIndex and
                                // completes; an empty page on refresh still completes, with
                                // whatever data holds; an empty page on load-more ends paging. For
                                // example, if page 3 comes back empty on load-more, loadMoreEnd is
                                // called and pageIndex stays at 3.
                                if (lists != null && lists.size() > 0) {
                                    pageIndex++;
                                    data.addAll(lists);
                                    mvpView.loadMoreComplete(refresh, getRefreshData(lists));
                                } else if (refresh) {
                                    mvpView.loadMoreComplete(refresh, getRefreshData(lists));
                                } else {
                                    mvpView.loadMoreEnd(refresh, getRefreshData(lists));
                                }
                                isRefresh = false;
                            } else {
                                // A reply without res or res.data goes through this listener's own
                                // errorContent, so the same generation guard and failure path
                                // apply.
                                errorContent("");
                            }
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        // Failures from an older generation are ignored too, so they cannot show a
                        // failure state over a newer refresh.
                        if (!isFinishing(context) && generation == refreshGeneration) {
                            mvpView.loadMoreFail(refresh);
                            isRefresh = false;
                        }
                    }
                });
    }

    /**
     * Hands the view the whole accumulated list, whatever page just arrived; subclasses can
     * override this to pass something else.
     */
    protected List<Comment> getRefreshData(List<Comment> lists) {
        return data;
    }

    protected abstract void clearData();

    /**
     * Does not bump refreshGeneration, so a load-more reply is dropped only if a refresh starts
     * before it returns.
     */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    /**
     * 加载新闻内容
     */
    public void loadNewsDetail() {
        // Does nothing until setNews has supplied a news item.
        if (news != null) {
            iNewsDetailModel.getContentDetail(context, news.news_id, new ResListener<NewsDetailBean>() {

                @Override
                public void onSuccess(NewsDetailBean o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.res != null) {
                            // A reply whose status is false, or a reply with no res, tells the
                            // view the item does not exist and posts a delete event with isHint
                            // false.
                            if (o.res.status) {
                                newsDetail = o.res;
                                comment_count = newsDetail.comment_count;
                                if (news != null) {
                                    // Copies the detail's url back onto the list item that opened
                                    // this screen.
                                    news.url = newsDetail.url;
                                }
                                setNewsDetail(newsDetail);
                            } else {
                                if (mvpView != null) {
                                    mvpView.newsNoExistent(o.res.msg);
                                }
                                deleteNews(news.news_id, false);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.newsNoExistent("");
                            }
                            deleteNews(news.news_id, false);
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    // Runs the listener's default error handling first, then the overridable hook
                    // below.
                    super.errorContent(errorContent);
                    setNewsDetailError();
                }
            });
        }
    }

    /**
     * Empty hook that subclasses can override to react when the detail fails to load.
     */
    public void setNewsDetailError() {

    }

    protected abstract void setNewsDetail(NewsDetailBean.NewsDetail newsDetail);

    /**
     * type 2 goes to commentZan; any other type uses the model's zan call. On success, status 2
     * sets is_dislike, and any other status adds one like: zan_count 4 becomes 5 and is_zan
     * becomes 1. The action argument sent is 1 either way.
     */
    public void zan(final Comment comment, final int type, final int status, final int position) {
        if (type == 2) {
            commentZan(comment, type, status, position);
        } else if (comment != null && !TextUtils.isEmpty(comment.comment_id)) {
            // A request already in flight only triggers a toast; this one is still sent.
            if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
            }
            mvpView.showProgress();
            pushEnabled = true;
            iNewsDetailModel.zan(context, comment.comment_id, UserManager.getInstance().getUserId(),
                    1, new ResListener<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean o) {
                            if (!isFinishing(context) && checkResult(o)) {
                                if (status == 2) {
                                    comment.is_dislike = 1;
                                } else {
                                    comment.zan_count += 1;
                                    comment.is_zan = 1;
                                }
                                refreshAdapter(position);
                                mvpView.hideProgress();
                                pushEnabled = false;
                            }
                        }


                        @Override
                        public void errorContent(String errorContent) {
                            if (!isFinishing(context)) {
                                mvpView.hideProgress();
                                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                                pushEnabled = false;
                            }
                        }
                    });
        }
    }

    protected abstract void addZan();

    /**
     * Same flow and success handling as zan, but sent through the model's commentZan endpoint.
     */
    public void commentZan(final Comment comment, final int type, final int status, final int
            position) {
        if (comment != null && !TextUtils.isEmpty(comment.comment_id)) {
            if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
            }
            mvpView.showProgress();
            pushEnabled = true;
            iNewsDetailModel.commentZan(context, comment.comment_id, UserManager.getInstance()
                    .getUserId(), 1, new ResListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    if (!isFinishing(context) && checkResult(o)) {
                        if (status == 2) {
                            comment.is_dislike = 1;
                        } else {
                            comment.zan_count += 1;
                            comment.is_zan = 1;
                        }
                        refreshAdapter(position);
                        mvpView.hideProgress();
                        pushEnabled = false;
                    }
                }


                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                        pushEnabled = false;
                    }
                }
            });
        }
    }

    /**
     * No-op until loadNewsDetail has set newsDetail; is_collect 1 means the item is collected, so
     * the call cancels, and any other value collects.
     */
    public void collectOrCancel() {
        if (newsDetail != null) {
            if (newsDetail.is_collect == 1) {
                cancelCollect();
            } else {
                collect();
            }
        }
    }

    /**
     * Sends action 1 to the model's collect call; cancelCollect uses the same call with action 2.
     */
    private void collect() {
        mvpView.showProgress();
        iNewsDetailModel.collect(context, newsDetail.news_id, UserManager.getInstance().getUserId(),
                1, new ResListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        if (!isFinishing(context) && checkResult(o)) {
                            newsDetail.is_collect = 1;
                            mvpView.setIsCollect(true);
                            mvpView.setCollectSuccess();
                            mvpView.hideProgress();
                            // Passes the new is_collect state (1 here) to a hook that subclasses
                            // may override.
                            refreshVideoCollect(newsDetail.is_collect, newsDetail.news_id);
                            DMG.showNoamlToast(context.getString(R.string.user_collect_success));
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        if (!isFinishing(context)) {
                            // setCollectSuccess is called on failure as well as on success.
                            mvpView.setCollectSuccess();
                            mvpView.hideProgress();
                            DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent,
                                    context.getString(R.string.http_error_confirm), null);

                        }
                    }
                });
    }

    /**
     * Empty hook that subclasses can override to mirror collect changes, keyed by content id.
     */
    protected void refreshVideoCollect(int is_collect, String content_id) {

    }

    private void cancelCollect() {
        mvpView.showProgress();
        iNewsDetailModel.collect(context, newsDetail.news_id, UserManager.getInstance().getUserId(),
                2, new ResListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        if (!isFinishing(context) && checkResult(o)) {
                            newsDetail.is_collect = 0;
                            mvpView.setIsCollect(false);
                            mvpView.setCollectSuccess();
                            mvpView.hideProgress();
                            refreshVideoCollect(newsDetail.is_collect, newsDetail.news_id);
                            DMG.showNoamlToast(context.getString(R.string.user_del_collect_suceess));
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        if (!isFinishing(context)) {
                            mvpView.setCollectSuccess();
                            mvpView.hideProgress();
                            DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent,
                                    context.getString(R.string.http_error_confirm), null);
                        }
                    }
                });
    }

    /**
     * type 0 is a top-level comment on id; other types are replies. position is handled as
     * described on addComment. Nothing happens unless loginVerify passes and id is non-empty.
     */
    public void insertComment(String id, final String comment_id, final String content, final int
            type, final int position) {
        if (UserManager.getInstance().loginVerify(context)) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            pushEnabled = true;
            iNewsDetailModel.insertComment(context, id, content, UserManager.getInstance()
                    .getUserId(), type, new ResListener<CommentResultBean>() {
                @Override
                public void onSuccess(CommentResultBean o) {
                    if (!isFinishing(context) && checkResult(o)) {
                        // The comment is added locally only when the server returns a non-empty
                        // id, which becomes the local comment_id.
                        if (appendCommentFlag && o != null && o.res != null &&
                                !TextUtils.isEmpty(o.res.id)) {
                            addComment(o.res.id, content, type, position);
                        }
                        // Only top-level comments change comment_count; replies instead raise the
                        // parent's replyCount inside addComment.
                        if (type == 0) {
                            comment_count += 1;
                            mvpView.refreshCommentCount(comment_count);
                        }
                        mvpView.insertHint();
                        pushEnabled = false;
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                        pushEnabled = false;
                        mvpView.insertError();
                    }
                }
            });
        }
    }

    /**
     * For a top-level comment, the new item is inserted at data index position; getPosition
     * keeps it within data (before the page has loaded, the like row is not there yet), with no
     * header offset applied. For a reply, position is an adapter position, so the header count is
     * subtracted before it is used as an index.
     */
    private void addComment(String id, final String content, final int type, int position) {
        if (type == 0) {
            Comment comment = convertToComment(id, content);
            if (comment != null) {
                position = getPosition(position);
                data.add(position, comment);
            }
        } else {
            int dataPosition = position - getHeaderLayoutCount();
            if (dataPosition >= 0 && dataPosition < data.size()) {
                Comment comment = data.get(dataPosition);
                addReply(comment, content, id, null, null);
            }
        }
        // Runs even if no user info was available or the reply index was out of range; for type 0
        // it receives the clamped position.
        addCommentSuccess(position, type);
        pushEnabled = false;
    }

    protected abstract void addCommentSuccess(int position, int type);

    /**
     * Builds the local copy from the logged-in user and returns null when there is no user info;
     * comment_time is in seconds, as currentTimeMillis / 1000.
     */
    private Comment convertToComment(String id, final String content) {
        Comment comment = null;
        if (UserManager.getInstance().getUserInfo() != null) {
            comment = new Comment();
            comment.comment_id = id;
            comment.comment_name = UserManager.getInstance().getUserName();
            comment.comment_uid = UserManager.getInstance().getUserId();
            comment.comment_content = content;
            comment.comment_head = UserManager.getInstance().getUserInfo().head_img;
            comment.comment_time = System.currentTimeMillis() / 1000;
        }
        return comment;
    }

    /**
     * Clamps the insert index so List.add cannot throw: with 10 comments, position 12 becomes 10,
     * which appends at the end.
     */
    private int getPosition(int position) {
        return Math.min(position, data.size());
    }

    /**
     * The model is called with type 0. position is an adapter position and is mapped to a data
     * index on success.
     */
    public void deleteComment(String id, final int position) {
        if (UserManager.getInstance().loginVerify(context)) {
            if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
            }
            mvpView.showProgress();
            pushEnabled = true;
            iNewsDetailModel.deleteComment(context, id, 0, new ResListener<ZanResultBean>() {
                @Override
                public void onSuccess(ZanResultBean o) {
                    if (!isFinishing(context)) {
                        // With 1 header row, adapter position 3 becomes data index 2; an
                        // out-of-range index skips the removal and the subclass hook.
                        int dataPosition = position - getHeaderLayoutCount();
                        if (dataPosition >= 0 && dataPosition < data.size()) {
                            data.remove(dataPosition);
                            deleteCommentSuccess(position);
                        }
                        // The count drops on every successful reply, even when no row matched
                        // locally.
                        comment_count -= 1;
                        mvpView.refreshCommentCount(comment_count);
                        mvpView.hideProgress();
                        pushEnabled = false;
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                        pushEnabled = false;
                    }
                }
            });
        }
    }

    public abstract int getHeaderLayoutCount();

    protected abstract void deleteCommentSuccess(int position);

    /**
     * Read history is recorded only for a logged-in user, with action 0 and no reply listener.
     */
    public void addReadHistory() {
        if (news != null && UserManager.getInstance().isLogin()) {
            iNewsDetailModel.addReadHistory(context, UserManager.getInstance().getUserId(), news.news_id, 0, null);
        }
    }

    /**
     * create_id and source identify whom to follow. The FollowResListener's own onSuccess runs
     * first; follow_status becomes 1 only when data.status is true.
     */
    public void setInsertFollow(final NewsDetailBean.NewsDetail bean) {
        mvpView.showProgress();
        userModel.setInsertFollow(context, bean.create_id, bean.source, new FollowResListener
                (true, bean.create_id) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        bean.follow_status = 1;
                        mvpView.followSuccess();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Mirror of setInsertFollow: follow_status becomes 0 only on a reply with data.status true.
     */
    public void delInsertFollow(final NewsDetailBean.NewsDetail bean) {
        mvpView.showProgress();
        userModel.delInsertFollow(context, bean.create_id, bean.source, new FollowResListener
                (false, bean.create_id) {
            @Override
            public void onSuccess(Result2Bean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.status) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        bean.follow_status = 0;
                        mvpView.delFollowSuccess();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Sent without a listener, so the result is not observed here.
     */
    public void addShareHistory(String shareContentId) {
        iNewsDetailModel.addShareHistory(shareContentId, UserManager.getInstance()
                .getUserId(), null);
    }

    /**
     * Syncs like state changed elsewhere. getCurComment also checks commentId, so a position that
     * now points at a different comment changes nothing.
     */
    public void refreshCommentZan(final int commentPosition, int is_zan, long zan_count, String
            commentId) {
        if (!isFinishing(context)) {
            Comment comment = getCurComment(commentPosition, commentId);
            if (comment != null) {
                comment.is_zan = is_zan;
                comment.zan_count = zan_count;
                if (mvpView != null) {
                    refreshAdapter(commentPosition);
                }
            }
        }
    }

    /**
     * Bumps the matched comment's reply count by one through addReply, then redraws that row.
     */
    public void refreshCommentReply(final int commentPosition, String
            content, String commentId, String reply_id, String sreplyUserName, String
                                            sreplyContent) {
        if (!isFinishing(context)) {
            Comment comment = getCurComment(commentPosition, commentId);
            if (comment != null) {
                addReply(comment, content, reply_id, sreplyUserName, sreplyContent);
                if (mvpView != null) {
                    refreshAdapter(commentPosition);
                }
            }
        }
    }

    /**
     * Only copies the caller's replyCount, and only when the matched comment already holds a
     * non-empty replys list.
     */
    public void deleteCommentReply(final int commentPosition, String
                                           commentId, String reply_id, long replyCount, String
                                           addReplyId, String addReplyName, String addReplyContent,
                                   boolean isDelete, String sreplyUserName, String sreplyContent) {
        if (!isFinishing(context)) {
            Comment comment = getCurComment(commentPosition, commentId);
            if (comment != null) {
                if (comment.replys != null && comment.replys.size() > 0) {
                    comment.replyCount = replyCount;
                    if (mvpView != null) {
                        refreshAdapter(commentPosition);
                    }
                }
            }
        }
    }

    /**
     * Makes sure replys is non-null and adds one to replyCount; the list's entries are left as
     * they are.
     */
    private void addReply(Comment comment, String
            content, String reply_id, String sreplyUserName, String sreplyContent) {
        if (comment.replys == null) {
            comment.replys = new ArrayList<>();
        }
        comment.replyCount += 1;
    }

    /**
     * Converts the adapter position to a data index and returns the comment there only if its
     * comment_id equals commentId. With 1 header row, position 1 checks data index 0; anything
     * else yields null.
     */
    private Comment getCurComment(int commentPosition, String commentId) {
        Comment comment = null;
        int dataPosition = commentPosition - getHeaderLayoutCount();
        if (dataPosition >= 0 && dataPosition < data.size()) {
            comment = data.get(dataPosition);
            if (comment.comment_id != null && comment.comment_id.equals(commentId)) {
                return comment;
            }
            comment = null;
        }
        return comment;
    }

    /**
     * Marks the comment as disliked and redraws it locally, then posts a delete event for the
     * current news with isHint true; no request is made here.
     */
    public void dislikeNews(Comment comment, int type, int status, int position) {
        if (comment != null && news != null) {
            comment.is_dislike = 1;
            refreshAdapter(position);
            deleteNews(news.news_id, true);
        }
    }

    public List<Comment> getData() {
        return data;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public NewsDetailBean.NewsDetail getNewsDetail() {
        return newsDetail;
    }

    /**
     * Posts an EventAction named e_message_del_news on the default EventBus, with newsId and
     * isHint carried as Intent extras.
     */
    public void deleteNews(String news_id, boolean isHint) {
        Intent intent = new Intent();
        intent.putExtra("newsId", news_id);
        intent.putExtra("isHint", isHint);
        EventBus.getDefault().post(new EventAction(intent, "e_message_del_news"));
    }

    public void setComment_count(long comment_count) {
        this.comment_count = comment_count;
    }

    public long getComment_count() {
        return comment_count;
    }

    public INewsDetailModel getiNewsDetailModel() {
        return iNewsDetailModel;
    }
}
