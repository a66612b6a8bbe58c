/*
 * Shows the hot community feed in a list that supports pull-to-refresh and load-more. A refresh
 * first asks the presenter for the column items; setCommunityColumnData stores them and then
 * requests the first page. setCommunityList then rebuilds data as a style-0 header entry holding
 * the columns, followed by the posts. Load-more requests further pages with isDown false, and
 * those are appended. EventBus events trigger reloads or update follow state in place, and every
 * event is also passed to CommunityEventListener.zanAndComment; registration in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityHotListener;
import com.garnoza.county.community.presenter.CommunityHotPresenter;
import com.garnoza.county.user.listenter.CommunityEventListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityHotFragment extends BaseMvpFragment<CommunityHotPresenter> implements CommunityHotListener,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * The adapter's backing list; after a refresh, index 0 is the column header entry.
     */
    private List<CommunityHotBean> data = new ArrayList<>();
    private CommunityHotAdapter adapter;
    /**
     * Latest column items; each first-page load wraps them in the header entry.
     */
    private List<Community> item_data = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the bus from delivering events to
        // a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected CommunityHotPresenter createPresenter() {
        return new CommunityHotPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_communityhot, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnRefreshListener(this);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //刷新闪动
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        adapter = new CommunityHotAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        // onLoadMore and both presenter callbacks use this footer, so they rely on initData having
        // run.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
    }

    @Override
    protected void setListener() {
        // When offline, the empty view is shown instead of a load, and tapping it retries only
        // once the network is back; nothing else in this class starts the first load.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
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
        if (mLoadMoreFooterView.canLoadMore()) {
            // The footer is set to LOADING before the request, and setCommunityList sets it back
            // to GONE. When offline only a toast is added and the request is still made.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), Toast.LENGTH_SHORT, getY(recyclerView));
            }
            mvpPresenter.setCommunityList(false);
        }
    }

    @Override
    public void onRefresh() {
        //刷新列表
        mvpPresenter.setCommunityColumn();
    }

    @Override
    public void setCommunityColumnData(List<Community> item) {
        // On null the list is still requested, but item_data keeps whatever the previous refresh
        // stored, so the header reuses the older columns.
        if (item != null) {
            item_data.clear();
            item_data.addAll(item);
            mvpPresenter.setCommunityList(true);
        } else {
            mvpPresenter.setCommunityList(true);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }

    }

    @Override
    public void setCommunityList(boolean isDown, List<CommunityHotBean> item) {
        // Each list result, whether from a refresh or a further page, stops the refresh indicator,
        // hides the footer and re-enables load-more.
        recyclerView.setRefreshing(false);
        // Example: a refresh returning 10 posts leaves data at 11 (header + 10), and a next page
        // of 10 brings it to 21.
        if (isDown) {
            data.clear();
            CommunityHotBean hotBean=new CommunityHotBean();
            hotBean.setData(item_data);
            hotBean.setStyleType(0);
            data.add(hotBean);
        }
        // A null list on a refresh leaves only the header entry.
        if (item != null) {
            data.addAll(item);
        }
        adapter.notifyDataSetChanged();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        recyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if (isFinishing())
            return;

        // A logout reloads the first page without re-requesting columns, so the header is rebuilt
        // from the current item_data.
        if ("e_message_logout".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing())
                return;
            //退出登录刷新
            mvpPresenter.setCommunityList(true);
        }else if("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag())||
                "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())){
            if (isFinishing())
                return;
            // With an intent, every entry whose uid equals the extra id gets follow_status 1 if
            // isFollow is true, otherwise 0; an empty id changes nothing. Without an intent the
            // first page is reloaded.
            if(actiontag.getIntent()!=null){
                boolean isFollow=actiontag.getIntent().getBooleanExtra("isFollow",false);
                String id=actiontag.getIntent().getStringExtra("id");
                if(!TextUtils.isEmpty(id)){
                    if(isFollow){
                        for (int i=0;i<data.size();i++){
                            if(id.equals(data.get(i).uid)){
                                data.get(i).follow_status=1;
                            }
                        }
                    }else{
                        for (int i=0;i<data.size();i++){
                            if(id.equals(data.get(i).uid)){
                                data.get(i).follow_status=0;
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }else{
                mvpPresenter.setCommunityList(true);
            }
        }
        // This runs for every event, including the ones handled above.
        CommunityEventListener.zanAndComment(actiontag,adapter,mvpPresenter);
    }

}
