/*
 * Shows posts from the users the current user follows, with pull-to-refresh and load-more on an
 * HRecyclerView; the fragment is itself both listeners. onRefresh and onLoadMore call the
 * presenter's setCommunityList with true or false, and replies come back in
 * setCommunityList(isDown, item). That method replaces or appends to the list shared with the
 * adapter, or shows an empty panel. The fragment is registered on EventBus from onCreate to
 * onDestroy. Login, logout, unread-count and publish events reload the list, and a user-info
 * change patches the current user's rows in place. Starting offline shows a tappable empty panel
 * in place of the first request.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityFocusListener;
import com.garnoza.county.community.presenter.CommunityFocusPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityFocusFragment extends BaseMvpFragment<CommunityFocusPresenter> implements CommunityFocusListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.no_focus_tv)
    TextView no_focus_tv;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private CommunityHotAdapter adapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * The same list instance the adapter draws from, so changes here need only
     * notifyDataSetChanged.
     */
    private List<CommunityHotBean> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps EventBus from holding the fragment
        // after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected CommunityFocusPresenter createPresenter() {
        return new CommunityFocusPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_communityhot, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        recyclerView.setOnLoadMoreListener(this);//设置加载更多
        recyclerView.setOnRefreshListener(this);//设置下拉刷新
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        adapter = new CommunityHotAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        // The footer is fetched after the adapter is attached, and every load-more check and reply
        // uses it afterwards.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        no_focus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state link opens the user info screen with an empty uid in
                // PARAM_VALUE_USER_ADD mode.
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_USER_ADD);
            }
        });
    }

    @Override
    protected void setListener() {
        // When offline at setup, no request is sent. The empty panel appears without the follow
        // link, and tapping it retries only once the network is back.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            no_focus_tv.setVisibility(View.GONE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        // As in the article list, setRefreshing(true) fires onRefresh, which asks
                        // for the first page. The panel is hidden right away.
                        recyclerView.setRefreshing(true);
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isFinishing()) {
            if (mLoadMoreFooterView.canLoadMore()) {
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // Without a network the toast is shown above the list, but the request is still
                // sent.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY(recyclerView));
                }

                // false asks the presenter for the next page rather than a reload.
                mvpPresenter.setCommunityList(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // true asks for the list from the start, which setCommunityList then treats as a
        // replacement.
        mvpPresenter.setCommunityList(true);
    }

    @Override
    public void setCommunityList(boolean isDown, List<CommunityHotBean> item) {
        if (!isFinishing()) {
            // Every reply stops the spinner, re-enables load-more and hides the footer, so the
            // footer never shows an end or error state here.
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

            // null on a refresh means nothing to show. The list is cleared and the empty panel
            // appears with its follow link. null on a load-more leaves the list unchanged.
            if (item == null) {
                if (isDown) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    ll_empty.setVisibility(View.VISIBLE);
                    no_focus_tv.setVisibility(View.VISIBLE);
                    tv_empty.setText("关注好友或者感兴趣的用户 ,他们的作品会显示到这里\n您暂时还没有关注的人");
                }
            } else {
                // A refresh with results replaces the list and hides the empty panel. A load-more
                // appends, e.g. 10 rows plus a page of 15 gives 25.
                if (isDown) {
                    data.clear();
                    ll_empty.setVisibility(View.GONE);
                }
                data.addAll(item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Logout, unread-count, dynamic-publish and login events each reload the list from the
        // start, unless the fragment is finishing.
        if ("e_message_logout".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                mvpPresenter.setCommunityList(true);
            }
        } else if ("e_message_unread_count".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                mvpPresenter.setCommunityList(true);
            }
        } else if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag()) ||
                "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {//状态更改
            if (!isFinishing()) {
                mvpPresenter.setCommunityList(true);
            }
        } else if ("e_message_userinfo_change".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                for (int i = 0; i < data.size(); i++) {
                    // Only item type 1 rows whose uid matches the signed-in user get the new head
                    // image and nickname. The whole list is then redrawn once.
                    if (data.get(i).getItemType() == 1) {
                        if (data.get(i).uid.equals(UserManager.getInstance().getUserId())) {
                            data.get(i).head_img = UserManager.getInstance().getUserInfo().head_img;
                            data.get(i).username = UserManager.getInstance().getUserInfo().nickname;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

        }
    }

}
