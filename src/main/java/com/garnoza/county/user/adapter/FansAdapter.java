/*
 * Binds each follower record to a row. The name is highlighted against keyWord through
 * Tools.setNewsTitle, and the follow icon is chosen from follow_status. The follow icon is hidden
 * when the row belongs to the logged-in user. A tap on the avatar opens that user's home page. A
 * tap on the follow icon must first pass UserManager's login check, and only then are the icon,
 * the record and the bind-time position handed to the OnFansListener, which performs the follow
 * change. Set keyWord before rows are bound so that highlighting applies to them.
 */
package com.garnoza.county.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * 关注我的适配器
 */

public class FansAdapter extends BaseQuickAdapter<UserFansBean.Result, BaseViewHolder> {
    /**
     * Text passed to Tools.setNewsTitle for every name. Changing it does not refresh rows that are
     * already bound.
     */
    private String keyWord;
    private int type;
    private OnFansListener onFansListener;

    public FansAdapter(List<UserFansBean.Result> data) {
        super(R.layout.item_user_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final UserFansBean.Result news) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.follow_headpic),
                (ImageView) baseViewHolder.getView(R.id.focus_img), Options.getHeadOptions());
        TextView focus_name = baseViewHolder.getView(R.id.focus_name);
        Tools.setNewsTitle(mContext, focus_name, keyWord, news.follow_name);
        baseViewHolder.setText(R.id.focus_context, AppUtils.parseNull(news.follow_descrip));
        final ImageView iCfocus = baseViewHolder.getView(R.id.ic_focus);
        // A status of 0 shows the not-followed icon, and 1 or 2 show the followed icon. Any other
        // value leaves the image the view already held.
        if (news.follow_status == 0) {
            iCfocus.setImageResource(R.mipmap.n_guanzhu);
        } else if (news.follow_status == 1 || news.follow_status == 2) { // 已关注、已互粉
            iCfocus.setImageResource(R.mipmap.y_guanzhu);
        }
        // 如果是自己不显示关注
        if (UserManager.getInstance().getUserId().equals(news.follow_userid)) {
            iCfocus.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are reused. Without this, a row
            // reused from the user's own entry would stay hidden.
            iCfocus.setVisibility(View.VISIBLE);
        }
        baseViewHolder.getView(R.id.focus_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpMethod.jumpToPersonalHomePage(mContext, news.follow_userid, v, news.source);
            }
        });
        // The same view as iCfocus, fetched again as a final local so the click listener can pass
        // it on.
        final ImageView ic_focus = baseViewHolder.getView(R.id.ic_focus);
        final int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());
        ic_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when loginVerify returns true. Otherwise the listener is
                // not called.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (onFansListener != null)
                        onFansListener.onFollow(ic_focus, news, position);
                }
            }
        });
    }

    /**
     * 粉丝关注的监听回调
     */
    public interface OnFansListener {
        void onFollow(ImageView view, UserFansBean.Result news, int position);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnFansListener(OnFansListener onFansListener) {
        this.onFansListener = onFansListener;
    }

    public void setType(int type) {
        this.type = type;
    }
}
