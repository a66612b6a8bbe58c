/*
 * Shows one community circle's topic feed: a cover row built from the circle's details, followed
 * by pages of posts, with back, post and follow actions. The circle passed in the launching intent
 * supplies the id. initData asks the presenter for fresh circle details, setTopicDetails stores
 * them and requests the first page, and setCommunityListData fills the shared data list the
 * adapter draws from. Pull-to-refresh and load-more reuse the same presenter call, with a flag
 * that says whether to replace or append. EventBus events, subscribed in onCreate and dropped in
 * onDestroy, trigger reloads or patch follow states in place.
 */
package com.garnoza.county.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityListListener;
import com.garnoza.county.community.presenter.CommunityListPresenter;
import com.garnoza.county.release.view.view.PublicTopActivity;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.CommunityEventListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子话题列表
 */

public class CommunityListActivity extends BaseMvpActivity<CommunityListPresenter> implements CommunityListListener, View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Backing list owned by this activity and handed to the adapter, so every change here must be
     * followed by a notify call on the adapter; after a first-page load, index 0 holds the cover
     * row.
     */
    private List<CommunityHotBean> data = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.img_share)
    ImageView img_share;//分享
    @BindView(R.id.public_layout)
    FrameLayout public_layout;//发言
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.focus_layout_tv)
    TextView focus_layout_tv;
    @BindView(R.id.focus_layout)
    FrameLayout focus_layout;
    @BindView(R.id.bom_layout)
    LinearLayout bom_layout;
    private CommunityHotAdapter adapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * Starts as the Community from the intent extra "key" and is replaced by the server copy in
     * setTopicDetails; its circle id drives every list request, and its is_follow value ("0" or
     * anything else) drives the follow button.
     */
    private Community bean;

    @Override
    public int setViewLayout() {
        return R.layout.activity_community_list;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        iv_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        focus_layout.setOnClickListener(this);
        public_layout.setOnClickListener(this);
        bean = (Community) getIntent().getSerializableExtra("key");
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void initData() {
        adapter = new CommunityHotAdapter(mContext, data);
        recyclerView.setAdapter(adapter);
        // The footer read here is used by onLoadMore to decide whether a request may go out, and
        // by setCommunityListData to hide it again.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        // Without a network the empty view is shown and becomes a retry button. A tap once the
        // network is back runs the same two calls as the online branch below and hides the empty
        // view; a tap while still offline only shows a toast.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!AppUtils.isNetwork(mContext)) {
                                                    DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                                                } else {
                                                    mvpPresenter.setTopicDetails(bean.getCircle_id());
                                                    adapter.settopIcID(bean.getCircle_id());
                                                    ll_empty.setVisibility(View.GONE);
                                                }
                                            }
                                        }
            );

        } else {
            mvpPresenter.setTopicDetails(bean.getCircle_id());
            adapter.settopIcID(bean.getCircle_id());
        }


    }

    @Override
    protected CommunityListPresenter createPresenter() {
        return new CommunityListPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.public_layout:
                //发表评论
                if (UserManager.getInstance().loginVerify(mContext) && bean != null) {
                    start(PublicTopActivity.class, bean.getName());
                }
                break;
            case R.id.focus_layout:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // An empty is_follow does nothing. "0" means not followed and sends a follow
                    // request, and any other value sends an unfollow request; the result comes
                    // back through setFocusTopic.
                    if (!TextUtils.isEmpty(bean.getIs_follow())) {
                        if (bean.getIs_follow().equals("0")) {
                            //没关注
                            mvpPresenter.focusTopic(bean.getCircle_id());
                        } else {
                            //已关注
                            mvpPresenter.dropTopic(bean.getCircle_id());
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setCommunityListData(boolean isDown, List<CommunityHotBean> item) {
        if (item != null) {
            if (isDown) {
                data.clear();
                //添加封面
                CommunityHotBean item_bean = new CommunityHotBean();
                item_bean.username = bean.getName();
                item_bean.head_img = bean.getPic_url() != null && bean.getPic_url().size() > 0 ? bean.getPic_url().get(0).toString() : "";
                item_bean.content = bean.getIntro();
                item_bean.setStyleType(2);
                item_bean.fans_sum = bean.getFollow_sum();
                item_bean.read_sum = bean.getRead_sum();
                item_bean.bbs_sum = bean.getBbs_sum();
                data.add(item_bean);
            }
            data.addAll(item);
            adapter.notifyDataSetChanged();
        }
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void setFocusTopic(String type) {
        if (bean.getIs_follow().equals("0")) {
            //没关注
            bean.setIs_follow("1");
            toast("关注成功");
            focus_layout_tv.setText("已关注");
            //通知刷新话题列表
            EventBus.getDefault().post(new EventAction(null, "UP_TOPIC_LIST"));
        } else {
            //已关注
            focus_layout_tv.setText("+关注");
            bean.setIs_follow("0");
            toast("取消关注");
            EventBus.getDefault().post(new EventAction(null, "UP_TOPIC_LIST"));
        }
    }

    @Override
    public void setTopicDetails(Community bean) {
        if (bean == null) {
            toast("数据获取有误");
        } else {
            bom_layout.setVisibility(View.VISIBLE);
            this.bean = bean;
            if (bean.getIs_follow().equals("0")) {
                focus_layout_tv.setText("+关注");
            } else {
                focus_layout_tv.setText("已关注");
            }
            mvpPresenter.setCommunityListData(true, UserManager.getInstance().getApiToken(), bean.getCircle_id());
        }
    }

    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY(recyclerView));
            }
            mvpPresenter.setCommunityListData(false, UserManager.getInstance().getApiToken(), bean.getCircle_id());

        }

    }

    @Override
    public void onRefresh() {
        // Refresh always reloads from the first page, which also rebuilds the cover row.
        mvpPresenter.setCommunityListData(true, UserManager.getInstance().getApiToken(), bean.getCircle_id());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The share SDK instance obtained for this activity is released along with the event
        // subscription above.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if ("e_message_unread_count".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing()) {
                return;
            }
            onRefresh();
        } else if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag()) || "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {

            if (isFinishing()) {
                return;
            }
            if (actiontag.getIntent() != null) {
                boolean isFollow = actiontag.getIntent().getBooleanExtra("isFollow", false);
                String id = actiontag.getIntent().getStringExtra("id");
                if (!TextUtils.isEmpty(id)) {
                    if (isFollow) {
                        for (int i = 0; i < data.size(); i++) {
                            if (id.equals(data.get(i).uid)) {
                                data.get(i).follow_status = 1;
                            }
                        }

                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (id.equals(data.get(i).uid)) {
                                data.get(i).follow_status = 0;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            } else {
                onRefresh();
            }
        }
        // Every event reaches this shared like-and-comment handler, except events of the two tag
        // groups above that arrive while the activity is finishing, which return earlier.
        CommunityEventListener.zanAndComment(actiontag,adapter,mvpPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the share SDK lets share flows started from this screen receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
