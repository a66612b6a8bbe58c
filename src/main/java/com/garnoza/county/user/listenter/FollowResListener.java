/*
 * Handles the response to a follow or unfollow request. On success it shows a toast for the action
 * and posts an EventBus event so other screens can update the user's follow state. Otherwise it
 * reports an error.
 */
package com.garnoza.county.user.listenter;

import android.content.Intent;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.Result2Bean;

import org.greenrobot.eventbus.EventBus;

public class FollowResListener extends ResListener<Result2Bean> {
    private boolean isFollow;
    private String userId;
    /**
     * Stays 0 when the two-argument constructor is used; it is passed on unchanged in the event.
     */
    private int type;

    public FollowResListener(boolean isFollow, String userId) {
        this.isFollow = isFollow;
        this.userId = userId;
    }
    public FollowResListener(boolean isFollow, String userId,int type) {
        this.isFollow = isFollow;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void onSuccess(Result2Bean o) {
        // Counts as success only when the response, its data and data.status are all present and
        // true.
        if (o != null && o.data != null && o.data.status) {
            if (isFollow) {
                DMG.showNoamlToast(BaseApplication.instance.getString(R.string.tv_106));
            } else {
                DMG.showNoamlToast(BaseApplication.instance.getString(R.string.tv_107));
            }
            Intent intent = new Intent();
            intent.putExtra("isFollow", isFollow);
            intent.putExtra("id", userId);
            intent.putExtra("type", type);
            // Sends isFollow, the user id and type under the "e_message_public_dyanmic" tag.
            EventBus.getDefault().post(new EventAction(intent, "e_message_public_dyanmic"));
        } else {
            if (isFollow) {
                // Passes a follow-failed or unfollow-failed message to the inherited errorContent.
                errorContent("关注失败");
            } else {
                errorContent("取消关注失败");
            }
        }
    }
}
