/*
 * Loads the replies to one comment on a news item, page by page, into one list that the view
 * shows, with the replied-to comment and a hint row at its head. setComment and setNews must be
 * called before refreshData or loadMoreData, or loadData returns without sending a request. Likes,
 * new replies and deletions go through the model. On success the presenter edits the local list or
 * the Comment object in place and reports the new reply count to the view. For replies and
 * deletions it also posts an EventBus event, but only when setCommentPosition gave a value other
 * than -1. Every callback does nothing once the activity is finishing.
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
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.CommentBean;
import com.garnoza.county.newsgraphic.bean.CommentResultBean;
import com.garnoza.county.newsgraphic.bean.Reply;
import com.garnoza.county.newsgraphic.bean.ZanResultBean;
import com.garnoza.county.newsgraphic.listener.ReplyListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyPresenter extends BasePresenter<ReplyListener> {

    /**
     * Activity used to send requests, read strings and show dialogs, and checked by isFinishing in
     * every callback.
     */
    private Activity context;

    private INewsDetailModel iNewsDetailModel;
    /**
     * First-level comment whose replies are listed; it becomes the first head row on refresh and
     * its comment_id goes into requests and events.
     */
    private Comment comment;
    private News news;
    /**
     * 评论数据
     */
    private List<Comment> data = new ArrayList<>();
    /**
     * Number of pages loaded so far; the next request asks for pageIndex + 1. It advances only
     * when a page comes back non-empty, so after an empty or failed page the same page is asked
     * for again.
     */
    private int pageIndex = 0;
    private int pageSize = 15;
    /**
     * Rows in front of the first reply: 2 after a successful refresh (the comment and the hint), 0
     * before it. New replies are inserted at this index, and deletion subtracts it to turn a list
     * position into a reply index.
     */
    private int headCount;

    /**
     * Tells the success callback to rebuild the head rows and tells the view whether a refresh or
     * a load-more finished; reset after every response.
     */
    private boolean isRefresh = false;
    /**
     * Set while a like, reply or delete request is in flight and cleared by its callbacks; a
     * like or delete while it is set only shows a toast and is not sent.
     */
    private boolean pushEnabled = false;

    /**
     * 回复数量
     */
    private long replyCount;

    /**
     * 一级评论所在位置
     */
    private int commentPosition = -1;


    public ReplyPresenter(Activity context, ReplyListener mvpView) {
        super(mvpView);
        this.context = context;
        iNewsDetailModel = new NewsDetailImpl();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The old rows stay in data until the response arrives; the list is cleared only in the
        // success callback.
        pageIndex = 0;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        // Refresh and load-more only reset pageIndex and isRefresh before calling here; pages are
        // asked for from 1.
        if (comment == null || news == null) {
            return;
        }
        iNewsDetailModel.getReplyList(context, comment.comment_id, news.news_id, pageIndex + 1, pageSize, new ResListener<CommentBean>() {
            @Override
            public void onSuccess(CommentBean o) {
                if (!isFinishing(context)) {
                    // A response without res or data is treated like a failure by calling
                    // errorContent with an empty message.
                    if (o != null && o.res != null && o.res.data != null) {
                        if (isRefresh) {
                            // 头部：被回复的评论和回复提示
                            clearData();
                            data.add(comment);
                            Comment hint = new Comment();
                            hint.itemType = 4;
                            data.add(hint);
                            headCount = data.size();
                        }
                        List<Comment> lists = o.res.data;
                        // Example: a refresh that returns 15 replies sets pageIndex to 1, data
                        // then holds 17 rows, and the next load-more asks for page 2. An empty
                        // page ends paging through loadMoreEnd on load-more, but on refresh it is
                        // reported as complete with only the two head rows.
                        if (lists.size() > 0) {
                            pageIndex++;
                            data.addAll(lists);
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                        isRefresh = false;
                    } else {
                        errorContent("");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    // pageIndex is left unchanged, so a retry asks for the same page again.
                    mvpView.loadMoreFail(isRefresh);
                    isRefresh = false;
                }
            }
        });
    }

    private void clearData() {
        data.clear();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    /**
     * 点赞
     *
     * @param type
     */
    public void zan(final Comment reply, int type, int status) {
        if (reply != null) {
            if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
                // The like is not sent, so the view is released from its waiting state.
                mvpView.setZanSuccess();
                return;
            }
            mvpView.showProgress();
            pushEnabled = true;
            iNewsDetailModel.commentZan(context, reply.comment_id, UserManager.getInstance().getUserId(),
                    1, new ResListener<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean o) {
                            if (!isFinishing(context)) {
                                reply.is_zan = 1;
                                reply.zan_count++;
                                mvpView.refreshAdapter();
                                mvpView.setZanSuccess();
                                mvpView.hideProgress();
                                if (reply.getItemType() == 2) {
                                    refreshCommentZan(reply.is_zan, reply.zan_count, reply.comment_id);
                                }
                                pushEnabled = false;
                            }
                        }

                        @Override
                        public void errorContent(String errorContent) {
                            if (!isFinishing(context)) {
                                mvpView.hideProgress();
                                // On failure the message from the server is shown in a one-button
                                // dialog, and the Comment is left unchanged.
                                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                                mvpView.setZanSuccess();
                                pushEnabled = false;
                            }
                        }
                    });
        }
    }

    private void refreshCommentZan(int is_zan, long zan_count, String commentId) {
    }

    /**
     * @param id         回复用户的ID 或文章
     * @param comment_id 回复的评论ID
     * @param content    内容
     * @param type       3
     */
    public void insertComment(String id, final String comment_id, final String content, final int type, final int position) {
        // Nothing is sent when the login check fails or the target id is empty.
        if (!UserManager.getInstance().loginVerify(context) || TextUtils.isEmpty(id)) {
            return;
        }
        pushEnabled = true;
        iNewsDetailModel.insertComment(context, id, content, UserManager.getInstance().getUserId(), type, new ResListener<CommentResultBean>() {
            @Override
            public void onSuccess(CommentResultBean o) {
                pushEnabled = false;
                // When the screen is finishing or checkResult rejects the response, nothing else
                // is done.
                if (!isFinishing(context) && checkResult(o)) {
                    // id stays empty when the server returns no id. No local row is added then,
                    // but the hint, the count and the event still happen, with an empty reply_id.
                    String id = "";
                    /**
                     * 插入成功，本地添加数据，刷新
                     */
                    if (o != null && o.res != null && !TextUtils.isEmpty(o.res.id)) {
                        id = o.res.id;
                        addReply(o.res.id, comment_id, content, type, position);
                    }
                    /** 给出回复提示 */
                    mvpView.insertHint();
                    if (comment != null) {
                        // The count changes only when a comment is set, so the view and the event
                        // always see the same number.
                        replyCount++;
                        if (mvpView != null) {
                            mvpView.setReplyCount(replyCount);
                        }
                        refreshCommentReply(content, comment.comment_id, id, position);
                    }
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


    /**
     * 刷新新闻首页详情
     *
     * @param content
     * @param commentId
     * @param reply_id
     */
    private void refreshCommentReply(String content, String commentId, String reply_id, int position) {
        if (commentPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("commentPosition", commentPosition);
            intent.putExtra("content", content);
            intent.putExtra("commentId", commentId);
            intent.putExtra("reply_id", reply_id);
            EventBus.getDefault().post(new EventAction(intent, "e_message_refresh_new_reply"));
        }
    }

    /**
     * 刷新新闻首页详情
     *
     * @param reply_id
     */
    private void deleteCommentReply(String commentId, String reply_id, long replyCount, int position) {
        if (commentPosition != -1) {
            // Example: with headCount 2, position 3 gives deleteIndex 1. That is below 3, so
            // isDelete is set, marking the removed reply as one of the first three replies.
            int deleteIndex = (position - headCount);
            Intent intent = new Intent();
            if (deleteIndex < 3) {
                intent.putExtra("isDelete", true);
                int listSize = data.size() - headCount;
            }
            intent.putExtra("commentPosition", commentPosition);
            intent.putExtra("commentId", commentId);
            intent.putExtra("reply_id", reply_id);
            intent.putExtra("replyCount", replyCount);
            EventBus.getDefault().post(new EventAction(intent, "e_message_refresh_delete_reply"));
        }
    }

    /**
     * 插入成功，本地添加数据，刷新
     *
     * @param content
     */
    private void addReply(String id, String comment_id, String content, int type, int position) {
        // Without user info no local row is added, and the adapter is not refreshed here.
        if (UserManager.getInstance().getUserInfo() != null) {
            Comment reply = new Comment();
            reply.comment_head = UserManager.getInstance().getUserInfo().head_img;
            reply.comment_name = UserManager.getInstance().getUserName();
            reply.comment_uid = UserManager.getInstance().getUserId();
            // Time in seconds since the epoch, not milliseconds.
            reply.comment_time = System.currentTimeMillis() / 1000;
            reply.comment_content = content;
            // The id that the server returned for the new reply.
            reply.comment_id = id;
            // For type 3, position points at the row being replied to, and that row's author
            // becomes the target. An out-of-range position leaves the target fields unset.
            if (type == 3 && position >= 0 && position < data.size()) {
                Comment r = data.get(position);
                reply.comment_target_id = r.comment_uid;
                reply.comment_target_name = r.comment_name;
            }
            // Placed right under the head rows, so the new reply shows first whichever page it
            // belongs to.
            data.add(headCount, reply);
            pushEnabled = false;
            mvpView.refreshAdapter();
        }
    }

    /**
     * Requires login, and is refused with a toast while another like, reply or delete is in
     * flight; position is an index into data including the head rows.
     */
    public void deleteComment(String id, final int position) {
        if (UserManager.getInstance().loginVerify(context)) {
            if (pushEnabled) {
                DMG.showNoamlToast(context.getString(R.string.news_reply_hint3));
                return;
            }
            mvpView.showProgress();
            pushEnabled = true;
            iNewsDetailModel.deleteComment(context, id, 1, new ResListener<ZanResultBean>() {
                @Override
                public void onSuccess(ZanResultBean o) {
                    if (!isFinishing(context)) {
                        // An out-of-range position skips the removal, but the count still drops by
                        // one and the event is still posted.
                        if (position >= 0 && position < data.size()) {
                            data.remove(position);
                        }
                        mvpView.refreshAdapter();
                        mvpView.hideProgress();
                        if (comment != null) {
                            replyCount--;
                            if (mvpView != null) {
                                mvpView.setReplyCount(replyCount);
                            }
                            deleteCommentReply(comment.comment_id, id, replyCount, position);
                        }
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
     * Copies the display fields of a Comment into a Reply of item type 2; comment_id is written to
     * both comment_id and reply_id.
     */
    public Reply parseReply(Comment comment) {
        Reply reply = new Reply();
        reply.reply_head = comment.comment_head;
        reply.reply_name = comment.comment_name;
        reply.zan_count = comment.zan_count;
        reply.is_zan = comment.is_zan;
        reply.reply_content = comment.comment_content;
        reply.comment_id = comment.comment_id;
        reply.reply_id = comment.comment_id;
        reply.setItemType(2);
        return reply;
    }

    public List<Comment> getData() {
        return data;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * A null comment clears the field but keeps the previous replyCount.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        if (comment != null) {
            this.replyCount = comment.replyCount;
        }
    }

    public void setNews(News news) {
        this.news = news;
    }
}
