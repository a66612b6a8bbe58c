/*
 * Applies community event messages to the posts already shown in a CommunityHotAdapter, so they
 * update without a reload. zanAndComment matches the message tag case-insensitively. Depending on
 * the tag, it refreshes the current user's avatar and name, adds a like, comment or share to one
 * post, or removes a post. Every branch walks the adapter's data looking for matching items.
 */
package com.garnoza.county.user.listenter;

import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.user.bean.manage.UserManager;

public class CommunityEventListener {


    /**
     * 社区部分eventbus消息处理
     *
     * @param actiontag
     * @param adapter
     * @param presenter
     */
    public static void zanAndComment(EventAction actiontag, CommunityHotAdapter adapter, BasePresenter presenter) {
        // The presenter only gates the work: when it is null, no event is applied.
        if (presenter != null) {


            if ("e_message_userinfo_change".equalsIgnoreCase(actiontag.getMessageTag())) {
                // Updates every post by the current user, not just the first, then redraws the
                // whole list once.
                int s = adapter.getData().size();
                for (int i = 0; i < s; i++) {
                    CommunityHotBean bean = (CommunityHotBean) adapter.getData().get(i);
                    // Only items of type 1 are compared by uid; while signed out getUserId returns
                    // "0".
                    if (bean.getItemType() == 1 && bean.uid.equals(UserManager.getInstance().getUserId())) {
                        bean.head_img = UserManager.getInstance().getUserInfo().head_img;
                        bean.username = UserManager.getInstance().getUserInfo().nickname;
                    }
                }
                if (presenter != null) {

                    adapter.notifyDataSetChanged();
                }

            }
            if ("e_message_community_zan".equalsIgnoreCase(actiontag.getMessageTag())) {
                // A missing "isZan" extra counts as true.
                boolean isZan = actiontag.getIntent().getBooleanExtra("isZan", true);
                String bbs_id = actiontag.getIntent().getStringExtra("bbs_id");
                int s = adapter.getData().size();
                for (int i = 0; i < s; i++) {
                    CommunityHotBean bean = (CommunityHotBean) adapter.getData().get(i);
                    if (bbs_id.equals(bean.bbs_id)) {
                        // Only a like changes the counts: zan_sum 4 becomes 5 and is_zan is set to
                        // 1. When isZan is false nothing changes, but the row is still redrawn.
                        if (isZan) {
                            bean.is_zan = 1;
                            bean.zan_sum = bean.zan_sum + 1;
                        }
                        if (presenter != null) {

                            adapter.notifyItemChanged(i);
                        }
                        // Stops at the first post whose bbs_id matches, so only one row is
                        // updated.
                        break;
                    }
                }
            }
            if ("e_message_community_comment".equalsIgnoreCase(actiontag.getMessageTag())) {

                String bbs_id = actiontag.getIntent().getStringExtra("bbs_id");
                int s = adapter.getData().size();

                for (int i = 0; i < s; i++) {
                    CommunityHotBean bean = (CommunityHotBean) adapter.getData().get(i);
                    if (bbs_id.equals(bean.bbs_id)) {
                        // Adds one to the comment count of the first matching post and redraws
                        // only that row.
                        bean.comment_sum++;
                        if (presenter != null) {

                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
            //热门更新分享数量
            if ("e_message_share_success".equalsIgnoreCase(actiontag.getMessageTag())) {
                // A missing intent or an empty shareContentId ends the method with no change.
                if (actiontag.getIntent() == null)
                    return;
                String shareContentId = actiontag.getIntent().getStringExtra("shareContentId");
                if (TextUtils.isEmpty(shareContentId))
                    return;
                int s = adapter.getData().size();
                for (int i = 0; i < s; i++) {
                    CommunityHotBean bean = (CommunityHotBean) adapter.getData().get(i);
                    if (shareContentId.equals(bean.bbs_id)) {
                        // Adds one to the share count of the first post whose bbs_id equals the
                        // shared content id.
                        bean.send_sum = bean.send_sum + 1;
                        if (shareContentId != null) {
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
            if ("e_message_community_del".equalsIgnoreCase(actiontag.getMessageTag())) {

                if (actiontag.getIntent() == null)
                    return;
                String bbs_id = actiontag.getIntent().getStringExtra("bbs_id");
                // Returns early when the deleted post's id is absent or empty.
                if (TextUtils.isEmpty(bbs_id))
                    return;
                int s = adapter.getData().size();
                for (int i = 0; i < s; i++) {
                    CommunityHotBean bean = (CommunityHotBean) adapter.getData().get(i);
                    if (bbs_id.equals(bean.bbs_id)) {
                        adapter.remove(i);
                        // Removing an item shifts the later indexes and leaves the saved size s
                        // stale, so the loop must stop right after the first removal.
                        break;
                    }
                }
            }

        }
    }
}
