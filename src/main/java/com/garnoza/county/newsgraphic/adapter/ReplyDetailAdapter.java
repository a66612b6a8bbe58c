/*
 * Binds a list of Comment items as reply rows (item type 3) and a hint row (item type 4), using
 * the multi-item adapter of BaseRecyclerViewAdapterHelper. convert picks the branch by view type.
 * Reply rows go through setReply, which fills the row via setComment and then attaches click
 * handlers that forward reply and like actions to an IReplyClickListener. The owner passes the
 * head-item count to the constructor, and passes the parent comment's author id through
 * setCommentUid, which decides whether a reply shows its target's name. Every row's
 * CollapsedTextView gets the same SparseBooleanArray together with that row's position.
 */
package com.garnoza.county.newsgraphic.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.listener.IReplyClickListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CollapsedTextView;

import java.util.List;

public class ReplyDetailAdapter extends BaseMultiItemQuickAdapter<Comment, BaseViewHolder> {

    /**
     * Optional. The handlers check it for null, so while it is unset, taps that would forward a
     * reply or a like are dropped silently.
     */
    private IReplyClickListener iReplyClickListener;

    /**
     * Created with the adapter and handed to every row's CollapsedTextView with that row's
     * position, so its entries are keyed by adapter position rather than by view.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    /**
     * Number of leading items treated as head rows. The hint row compares it with mData.size() to
     * tell whether any reply items follow.
     */
    private int headCount;
    /**
     * Author id of the comment being answered. It stays null until setCommentUid is called, and
     * while it is null no row shows a target name.
     */
    private String commentUid;

    /**
     * headerView is stored as headCount. Layouts are registered only for types 3 and 4, so a
     * Comment whose getItemType returns anything else has no layout here.
     */
    public ReplyDetailAdapter(List<Comment> data, int headerView) {
        super(data);
        this.headCount = headerView;
        addItemType(3, R.layout.item_d_comment_reply);
        addItemType(4, R.layout.item_detail_reply_hint);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Comment reply) {
        switch (baseViewHolder.getItemViewType()) {
            case 3://回复
                setReply(baseViewHolder, reply);
                break;

            case 4://回复提示
                // Example: with headCount 1 and mData holding only that one item, the hint shows
                // news_reply5; one more item switches it to news_reply4.
                if (mData.size() == headCount) {
                    baseViewHolder.setText(R.id.tv_reply_hint, mContext.getString(R.string.news_reply5));
                } else {
                    baseViewHolder.setText(R.id.tv_reply_hint, mContext.getString(R.string.news_reply4));
                }
                break;
        }
    }

    private void setReply(BaseViewHolder baseViewHolder, final Comment reply) {

        // Captured at bind time and reused by both click handlers, so the position reported is the
        // one from the row's last bind.
        final int position = baseViewHolder.getLayoutPosition();
        setComment(baseViewHolder, reply);

        baseViewHolder.getView(R.id.ll_comment_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own reply only shows a toast, and the listener is not called.
                if (UserManager.getInstance().getUserId().equals(reply.comment_uid)) {
                    DMG.showNoamlToast(mContext.getString(R.string.tv_82));
                    return;
                }
                if (iReplyClickListener != null) {
                    iReplyClickListener.reply(reply, position);
                }
            }
        });
        baseViewHolder.getView(R.id.comment_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_zan of 1 means already liked, so a second tap only toasts. The count and
                // the selected state are not changed here.
                if (reply.is_zan == 1) {
                    DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                } else {
                    if (iReplyClickListener != null) {
                        // The 3 passed as type is the same value this row's layout is registered
                        // under.
                        iReplyClickListener.zan(reply, position, 3);//点赞
                    }
                }
            }
        });

    }

    private void setComment(BaseViewHolder baseViewHolder, final Comment reply) {
        AppImageLoader.getInstance().displayImage(mContext,
                URLBuilder.getImagePath(reply.comment_head),
                (ImageView) baseViewHolder.getView(R.id.ivAvatar),
                Options.getCommentOptions());
        baseViewHolder.setText(R.id.comment_name, AppUtils.parseNameNull(reply.comment_name));
        baseViewHolder.setText(R.id.comment_time, DateUtil.toMMDD(reply.comment_time));

        CollapsedTextView collapsedTextView = baseViewHolder.getView(R.id.comment_content);
        collapsedTextView.setReply(true);
        String content = AppUtils.parseNull(reply.comment_content);
        StringBuilder sb = new StringBuilder();
        sb.append(content);

        // The target name is shown only when the reply answers someone other than the comment's
        // author; a row that names no target (the comment itself, a reply just written to it)
        // answers nobody.
        if (!TextUtils.isEmpty(commentUid) && !TextUtils.isEmpty(reply.comment_target_id)
                && !commentUid.equals(reply.comment_target_id)) {
            // BaseViewHolder.setGone with true makes the target-name row visible, and with false
            // hides it.
            baseViewHolder.setGone(R.id.linear_enjoy_details_comm_reply, true);
            baseViewHolder.setText(R.id.tv_enjoy_details_comm_user, AppUtils.parseNameNull(reply
                    .comment_target_name) + " : ");

        } else {
            baseViewHolder.setGone(R.id.linear_enjoy_details_comm_reply, false);

        }

        // The target name lives in its own view, not in this text. The shared array and this row's
        // position go along with it.
        collapsedTextView.setShowText(sb.toString(), sparseBooleanArray, baseViewHolder.getPosition(), null);

        // Both branches set the selected state, so a recycled view never keeps the previous row's
        // like state.
        if (reply.is_zan == 1) {
            baseViewHolder.getView(R.id.comment_praise).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.comment_praise).setSelected(false);
        }
        // Zero or negative counts, for example -1, show as "0". Any positive count goes through
        // conventNumber.
        if (reply.zan_count <= 0) {
            baseViewHolder.setText(R.id.comment_praise, "0");
        } else {
            baseViewHolder.setText(R.id.comment_praise, AppUtils.conventNumber(reply.zan_count));
        }
        baseViewHolder.getView(R.id.ivAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only when loginVerify returns true.
                if (UserManager.getInstance().loginVerify(mContext))
                    JumpMethod.jumpToPersonalHomePage(mContext, reply.comment_uid);
            }
        });
    }





    /**得到详情head个数*/
    public  int getHeadCount() {
        return headCount;
    }

    /**
     * Read by setComment on each bind. Rows that are already bound keep their target line until
     * they are bound again.
     */
    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
    }




    public void setiReplyClickListener(IReplyClickListener iReplyClickListener) {
        this.iReplyClickListener = iReplyClickListener;
    }





}
