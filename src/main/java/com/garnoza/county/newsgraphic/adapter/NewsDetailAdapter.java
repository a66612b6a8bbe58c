/*
 * Binds a news detail list of Comment rows of four types: 1 and 2 carry zan and dislike buttons (1
 * also a title, play count and follow icon), 3 is an ordinary comment, and 5 a splendid comment
 * that reuses the comment binding and adds a footer. convert dispatches on the view type; each
 * bind fills text and images and wires clicks that first require login, then hand the item, its
 * bound adapter position and a kind code to INewsClickListener or the follow listener. The Comment
 * items are only read here, never modified.
 */
package com.garnoza.county.newsgraphic.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.listener.INewsClickListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.TextHighLight;
import com.garnoza.county.view.CollapsedTextView;

import java.util.List;

public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Receives zan, dislike and comment-detail clicks; every call is null-guarded, so without a
     * listener those taps do nothing.
     */
    private INewsClickListener iNewsClickListener;

    public void setiNewsClickListener(INewsClickListener iNewsClickListener) {
        this.iNewsClickListener = iNewsClickListener;
    }

    /**
     * Number of header views ahead of the data; setSplendidComment subtracts it to turn an adapter
     * position into an mData index.
     */
    private int headCount;

    /**
     * Must match the headers actually added, or the splendid-comment footer decision looks at the
     * wrong item.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    /**
     * One array for the whole adapter, passed to every CollapsedTextView bind together with the
     * row's adapter position.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    /**
     * Maps each type code returned by Comment.getItemType to a layout: codes 1 and 2 use the
     * praise layouts, codes 3 and 5 the comment layouts.
     */
    public NewsDetailAdapter(List<Comment> data) {
        super(data);
        addItemType(2, R.layout.item_praise);
        addItemType(3, R.layout.item_detail_comment);
        addItemType(5, R.layout.item_d_splendid_comment);
        addItemType(1, R.layout.item_video_praise);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        switch (helper.getItemViewType()) {
            case 1:
                setVideoZan(helper, item);
                break;
            case 2:
                setZan(helper, item);
                break;
            case 3:
                setComment(helper, item);
                break;
            case 5:
                setSplendidComment(helper, item);
                break;
        }
    }

    private void setVideoZan(BaseViewHolder helper, final Comment item) {
        // The empty-comments hint shows only while mData holds no more than this row: size 1 shows
        // it, size 4 hides it, because setGone's flag means visible.
        if (mData.size() > 1) {
            helper.setGone(R.id.tv_comment_no, false);
        } else {
            helper.setGone(R.id.tv_comment_no, true);
        }
        helper.setText(R.id.comment_title, AppUtils.parseNull(item.comment_content));

        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.comment_head), (ImageView) helper.getView(R.id.ivAvatar), Options.getAnchorOptions());

        helper.setText(R.id.graphic_time, DateUtil.toMMDD(item.comment_time));
        helper.setText(R.id.play_quantity, AppUtils.conventNumber(item.video_count) + "次播放");
        helper.setText(R.id.comment_name, AppUtils.parseAnchorName(item.comment_name));

        // A zero or negative count shows the generic news_good label instead of a number.
        if (item.zan_count <= 0) {
            helper.setText(R.id.tv_news_zan, mContext.getString(R.string.news_good));
        } else {
            helper.setText(R.id.tv_news_zan, AppUtils.conventNumber(item.zan_count));
        }
        helper.setText(R.id.tv_news_zan2, mContext.getString(R.string.news_step));

        // Captured at bind time and reported by every click below; it is the holder's adapter
        // position, so it counts header views.
        final int position = helper.getPosition();

        helper.getView(R.id.tv_news_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap first requires a logged-in user; if loginVerify returns false the click
                // ends, and an item without a comment_id is also ignored.
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                if (TextUtils.isEmpty(item.comment_id))
                    return;
                // A repeat zan shows the news_hint1 toast instead of calling the listener; this
                // row passes 0 as the third argument.
                if(item.is_zan == 1){
                    DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                }else{
                    if (iNewsClickListener != null)
                        iNewsClickListener.zan(item, position, 0);
                }
            }
        });
        helper.getView(R.id.tv_news_zan2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                if (TextUtils.isEmpty(item.comment_id))
                    return;
                // Dislike is forwarded only while is_dislike is not 1; a repeat tap does nothing
                // and shows no toast.
                if (item.is_dislike != 1 && iNewsClickListener != null)
                    iNewsClickListener.dislike(item, position, 0);
            }
        });

        if (item.is_zan == 1) {
            helper.getView(R.id.tv_news_zan).setSelected(true);
            helper.getView(R.id.fl_news_zan).setSelected(true);
        }
        if (item.is_dislike == 1) {
            helper.getView(R.id.tv_news_zan2).setSelected(true);
            helper.getView(R.id.fl_news_zan2).setSelected(true);
        }

        final ImageView ic_focus = (ImageView) helper.getView(R.id.ic_focus);
        if (0 == item.follow_status) {
            ic_focus.setImageResource(R.mipmap.n_guanzhu);
        } else {
            ic_focus.setImageResource(R.mipmap.y_guanzhu);
        }

        ic_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                // Tapping follow on an item whose author is the current user shows the tv_103
                // toast and never reaches the follow listener.
                if (UserManager.getInstance().getUserId().equals(item.comment_uid)) {
                    DMG.showNoamlToast(mContext.getString(R.string.tv_103));
                    return;
                }
                if (newsDetailFollowListener != null)
                    newsDetailFollowListener.onFollow(ic_focus, item, position);
            }
        });


        helper.getView(R.id.ivAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                // Passes item.source as well, unlike the comment rows, which call the two-argument
                // variant.
                JumpMethod.jumpToPersonalHomePage(mContext, item.comment_uid, item.source);
            }
        });
    }

    /**
     * Binds exactly like an ordinary comment, then shows ll_splendid_collect only under the last
     * item of a run of consecutive splendid comments.
     */
    private void setSplendidComment(BaseViewHolder helper, Comment item) {
        setComment(helper, item);
        int position = helper.getPosition();
        // Adapter position minus headers gives this item's mData index, and the extra 1 points at
        // the next item: with headCount 1 and position 4, this item is mData[3] and index 4 is
        // checked.
        position = position - headCount + 1;

        // show the footer when the next item is not another splendid comment
        boolean isShow = false;
        // When there is no next item, because the index equals mData.size(), the footer is shown
        // too, so a run that ends the list still gets it.
        if(position < mData.size()){
            Comment comment = mData.get(position);
            if(comment.getItemType() != 5){
                isShow = true;
            }
        }else{
            isShow = true;
        }

        if(isShow){
            helper.setGone(R.id.ll_splendid_collect, true);
        }else{
            helper.setGone(R.id.ll_splendid_collect, false);
        }

    }

    /**
     * 赞
     */
    private void setZan(BaseViewHolder helper, final Comment item) {

        // Same empty-list rule as the video row, applied to ll_comment_no: visible only while
        // mData has at most one item.
        if (mData.size() > 1) {
            helper.setGone(R.id.ll_comment_no, false);
        } else {
            helper.setGone(R.id.ll_comment_no, true);
        }

        if (item.zan_count <= 0) {
            helper.setText(R.id.tv_news_zan, mContext.getString(R.string.news_good));
        } else {
            helper.setText(R.id.tv_news_zan, AppUtils.conventNumber(item.zan_count));
        }
        helper.setText(R.id.tv_news_zan2, mContext.getString(R.string.news_step));

        final int position = helper.getPosition();

        // Clicks are bound on the fl_ containers here, whereas the video row binds them on the tv_
        // labels; both pass 0 as the third argument.
        helper.getView(R.id.fl_news_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                if (TextUtils.isEmpty(item.comment_id))
                    return;
                if (item.is_zan == 1) {
                    DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                } else {
                    if (iNewsClickListener != null)
                        iNewsClickListener.zan(item, position, 0);
                }
            }
        });
        helper.getView(R.id.fl_news_zan2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                if (TextUtils.isEmpty(item.comment_id))
                    return;
                if (item.is_dislike != 1 && iNewsClickListener != null)
                    iNewsClickListener.dislike(item, position, 0);
            }
        });

        if (item.is_zan == 1) {
            helper.getView(R.id.tv_news_zan).setSelected(true);
            helper.getView(R.id.fl_news_zan).setSelected(true);
        }
        if (item.is_dislike == 1) {
            helper.getView(R.id.tv_news_zan2).setSelected(true);
            helper.getView(R.id.fl_news_zan2).setSelected(true);
        }
    }

    /**
     * 评论布局
     */
    private void setComment(BaseViewHolder helper, final Comment item) {
        final int position = helper.getPosition();

        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.comment_head), (ImageView) helper.getView(R.id.ivAvatar), Options.getCommentOptions());

        helper.setText(R.id.comment_name, AppUtils.parseNameNull(item.comment_name));
        CollapsedTextView contentView = (CollapsedTextView) helper.getView(R.id.comment_content);
        // The callback's own position parameter shadows the bound position, so jumpCommentDetail
        // receives the value CollapsedTextView reports.
        contentView.setShowText(AppUtils.parseNull(item.comment_content), sparseBooleanArray, helper.getPosition(), new CollapsedTextView.CollapsedTextClickListener() {
            @Override
            public void onCollapsedTextClick(int position) {
                if (iNewsClickListener != null)
                    iNewsClickListener.jumpCommentDetail(item, position);
            }
        });

        helper.setText(R.id.comment_time, DateUtil.toMMDD(item.comment_time));

        // The reply label appears only for a positive replyCount, formatted into
        // news_comment_reply; zero hides it.
        if (item.replyCount > 0) {
            helper.setGone(R.id.comment_reply, true);
            helper.setText(R.id.comment_reply, mContext.getString(R.string.news_comment_reply, String.valueOf(item.replyCount)));
        } else {
            helper.setGone(R.id.comment_reply, false);
        }

        //评论点赞
        //-----点击事件
        final TextView comment_praise = (TextView) helper.getView(R.id.comment_praise);
        comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                // Comment rows pass 2 as the third argument to zan, against 0 from the praise
                // rows; an item already zanned gets the news_hint1 toast instead.
                if (item.is_zan == 1) {
                    DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                } else {
                    if (iNewsClickListener != null)
                        iNewsClickListener.zan(item, position, 2);
                }
            }
        });
        //----默认状态
        if (item.is_zan == 1) {
            // Both branches set the state explicitly, so a recycled view never keeps another
            // comment's selection.
            helper.getView(R.id.comment_praise).setSelected(true);
        } else {
            helper.getView(R.id.comment_praise).setSelected(false);
        }
        // Zero or negative counts show a literal 0, not the news_good label that the praise rows
        // use.
        if (item.zan_count <= 0) {
            helper.setText(R.id.comment_praise, "0");
        } else {
            helper.setText(R.id.comment_praise, AppUtils.conventNumber(item.zan_count));
        }

        helper.getView(R.id.ivAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().loginVerify(mContext))
                    return;
                JumpMethod.jumpToPersonalHomePage(mContext, item.comment_uid);
            }
        });
    }


    /**
     * Draws at most three reply rows, since the loop breaks after index 2, and then may add an
     * all-replies row whose count is replyCount, not the list size; with 5 replies that gives rows
     * 0 to 2 plus the extra row, and with 2 replies only two rows.
     */
    private void appendChildComment(LinearLayout comment_item_layout, Comment item) {
        if (item.replys == null) {
            comment_item_layout.setVisibility(View.GONE);
        } else {
            // Cleared before adding, so rebinding a reused layout does not stack the previous
            // item's rows.
            comment_item_layout.removeAllViews();
            List<Comment.ReplysBean> replysBean = item.replys;
            if (replysBean != null && replysBean.size() > 0) {
                comment_item_layout.setVisibility(View.VISIBLE);
                int size = replysBean.size();
                for (int i = 0; i < size; i++) {
                    View comment_single_layout = addReplyView(replysBean.get(i));
                    if (comment_single_layout != null) {
                        comment_item_layout.addView(comment_single_layout);
                    }
                    if (i >= 2) {
                        break;
                    }
                }
                // Tests the whole list, not the rows drawn, so exactly 3 replies draws all three
                // and still adds the all-replies row.
                if (size >= 3) {
                    View comment_all_layout = addAllReplyView(item, item.replyCount);
                    if (comment_all_layout != null) {
                        comment_item_layout.addView(comment_all_layout);
                    }
                }
            } else {
                comment_item_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 所有回复按钮
     */
    private View addAllReplyView(final Comment item, long size) {
        // Inflated without a parent; the caller adds it to the reply container. The count shown is
        // the size argument, which appendChildComment passes as replyCount.
        View comment_all_layout = LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment_all, null);
        TextView tv_comment_all = (TextView) comment_all_layout.findViewById(R.id.tv_comment_all);
        tv_comment_all.setText(mContext.getString(R.string.news_all_reply, String.valueOf(size)));
        return comment_all_layout;
    }

    /**
     * 加入子回复数据
     */
    private View addReplyView(final Comment.ReplysBean replysBean) {
        // Builds one reply line from the name, a full-width colon and a space, then the reply
        // text; when a nested sreply has non-empty content, the news_reply_content prefix with its
        // author and that content are appended.
        View comment_single_layout = LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment_single, null);
        TextView tv_comment_content = (TextView) comment_single_layout.findViewById(R.id.tv_comment_content);

        String userName = AppUtils.parseNameNull(replysBean.user_name) + "： ";
        String commentContent = AppUtils.parseNull(replysBean.reply_content);

        int highLightColor = mContext.getResources().getColor(R.color.base_tv_color);

        StringBuilder strB = new StringBuilder();
        strB.append(commentContent);
        if (replysBean.sreply != null && !TextUtils.isEmpty(replysBean.sreply.reply_content)) {
            strB.append(mContext.getString(R.string.news_reply_content, AppUtils.parseNameNull(replysBean.sreply.user_name)));
            strB.append(" ");
            strB.append(AppUtils.parseNull(replysBean.sreply.reply_content));
        }

        // The combined text goes through TextHighLight.matcherComment with the highlight colour,
        // then an extra span colours the name prefix; userName already includes the colon and
        // space, so for a name ab the span covers 0 to 4.
        SpannableStringBuilder builder1 = TextHighLight.matcherComment(userName + strB.toString(), highLightColor);
        builder1.setSpan(new ForegroundColorSpan(highLightColor), 0, userName.length(), 17);
        tv_comment_content.setText(builder1);
        return comment_single_layout;
    }

    /**
     * Separate from iNewsClickListener and used only by the video row's follow icon; it may be
     * null, in which case those taps do nothing.
     */
    private OnNewsDetailFollowListener newsDetailFollowListener;

    public void setNewsDetailFollowListener(OnNewsDetailFollowListener newsDetailFollowListener) {
        this.newsDetailFollowListener = newsDetailFollowListener;
    }

    /**
     * Receives the tapped icon, the item and its bound adapter position, and is called only after
     * login succeeds and the author is not the current user.
     */
    public interface OnNewsDetailFollowListener {
        void onFollow(ImageView view, Comment comment, int position);
    }
}
