/*
 * Lists a user's articles (News items) page by page and offers a multi-select delete mode that the
 * hosting screen controls. newInstance stores userId, type and source as arguments; initData
 * copies them into the presenter, and lazyLoad asks the presenter for the first page directly.
 * Pull-to-refresh starts disabled and can be switched with setRefreshStatus; both the refresh and
 * the load-more listeners wait 500 ms before calling the presenter. Presenter callbacks notify the
 * adapter and set the footer status, and an empty-state view appears when the shared list has no
 * items. Edit mode is driven from outside through setEdit, setSelectAll, setNoSelect and delete.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.NewsListAdapter;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.listenter.IUserArticleView;
import com.garnoza.county.user.presenter.UserArticlePresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

public class UserArticleAllFragment extends BaseMvpFragment<UserArticlePresenter> implements
        IUserArticleView,BaseQuickAdapter.OnItemClickListener,View.OnClickListener {
    private static final String TAG = UserArticleAllFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private LoadMoreFooterView mLoadMoreFooterView;
    private NewsListAdapter userArticleAdapter;
    private ProgressHUD progressHUD;
    /**
     * The bundle keys "userId", "type" and "source" must match those read in initData.
     */
    public static UserArticleAllFragment newInstance(int type, String userId, String source) {
        UserArticleAllFragment fragment = new UserArticleAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_article, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this,rootView);
        userArticleAdapter = new NewsListAdapter(mvpPresenter.getData());
        userArticleAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userArticleAdapter);
        userArticleAdapter.setOnItemClickListener(this);
        // Pull-to-refresh is off by default; setRefreshStatus is the only place in this class that
        // turns it back on.
        recyclerView.setRefreshEnabled(false);
        userArticleAdapter.setHideDel(true);
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,null);
        TextView tv_empty=(TextView)view.findViewById(R.id.tv_empty);
        ImageView iv_empty=(ImageView)view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.no_data_img);
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(getString(R.string.tv_83));
        // The adapter shows this view, with the no_data_img image and string tv_83, whenever its
        // list is empty.
        userArticleAdapter.setEmptyView(view);

    }

    @Override
    protected void initData() {
        // Without arguments the presenter keeps whatever user id, type and source it already has;
        // a missing "type" would read as 0.
        if (getArguments() != null) {
            String userId = getArguments().getString("userId");
            int type= getArguments().getInt("type");
            String source = getArguments().getString("source");
            mvpPresenter.setUserId(userId);
            mvpPresenter.setType(type);
            mvpPresenter.setSource(source);
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // recreate the presenter if its view has been detached
        if (mvpPresenter.mvpView==null){
            mvpPresenter=createPresenter();
            initData();
            userArticleAdapter.setNewData(mvpPresenter.getData());
        }
        // Every lazyLoad reloads the first page immediately, without the 500 ms delay the refresh
        // listener uses.
        mvpPresenter.refreshData();
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Runnable runs 500 ms later, so the presenter is checked before use.
                        if (mvpPresenter!=null){
                            mvpPresenter.refreshData();
                        }
                    }
                },500);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreFooterView.canLoadMore()) {
                    // The footer switches to LOADING at once, before the delayed presenter call,
                    // so it shows progress during the wait.
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "下拉加载更多中......");
                            if (mvpPresenter!=null){
                                mvpPresenter.loadMoreData();
                            }
                        }
                    },500);

                }
            }
        });
    }



    @Override
    protected UserArticlePresenter createPresenter() {
        return new UserArticlePresenter(this, getActivity());
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        if (!isFinishing()){
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (!isFinishing()){

            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()){
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()){
            progressHUD= ProgressHUD.show(mContext,true);
        }
    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing()){
            userArticleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()&&progressHUD!=null){
            progressHUD.dismiss();
        }
    }

    /**
     * Only a refresh result stops the spinner and re-enables load-more; page results just notify
     * the adapter.
     */
    private void refreshSuccess(boolean isRefresh) {
        userArticleAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored while edit mode is on, so taps there do not open the detail screen.
        if (userArticleAdapter!=null&&!userArticleAdapter.isEdit()){
            // The click position goes through RecycleViewUtil.getILayoutPosition before it is used
            // as an index into getData().
            position= RecycleViewUtil.getILayoutPosition(position);
            News news=(News)userArticleAdapter.getData().get(position);
            JumpMethod.jumpToNewsOrVideoDetail(mContext,news);
        }


    }

    @Override
    public void onClick(View v) {
    }

    public boolean getEditStatus(){
        // Reports false until initView has created the adapter.
        return userArticleAdapter==null?false:userArticleAdapter.isEdit();
    }
    /**
     * Needs initView to have run; leaving edit mode also calls the adapter's clear().
     */
    public void setEdit(boolean isEdit){
        userArticleAdapter.setEdit(isEdit);
        if (!isEdit)userArticleAdapter.clear();
    }
    public void setSelectAll(){
        userArticleAdapter.setSelectAll();
    }
    public void setNoSelect(){
        userArticleAdapter.setNoSelect();
    }
    public void delete(){
        List<String> ids=userArticleAdapter.getSelectedItemsId();
        // A null or empty selection sends nothing to the presenter and shows the user_del_collect
        // toast instead.
        if (ids!=null&&ids.size()>0){
            mvpPresenter.deleteNews(ids);
        }else {
            DMG.showNoamlToast(getString(R.string.user_del_collect));
        }
    }

    public void setRefreshStatus(boolean isRefresh){
        recyclerView.setRefreshEnabled(isRefresh);
    }


}
