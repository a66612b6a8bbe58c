/*
 * Shows a user's dynamics in a plain RecyclerView, paging through BaseQuickAdapter's own
 * load-more. The presenter gets the target userId from the arguments and starts loading in
 * initData. The adapter starts on the presenter's getData() list, but the end and complete
 * callbacks replace its rows with the list they receive. Each row's more action opens a bottom
 * popup with a single delete choice, which sends the comment id and row position to the
 * presenter's deleteComment.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.user.adapter.UserDynamicAdapter;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.UserDynamicBean;
import com.garnoza.county.user.listenter.IDynamicClickListener;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.IUserDynamicView;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.user.presenter.UserDynamicPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>动态
 */
public class UserDynamicFragment extends BaseMvpFragment<UserDynamicPresenter> implements IUserDynamicView,
        IDynamicClickListener
{

    private static final String TAG = UserDynamicFragment.class.getSimpleName();
    @BindView(R.id.rv_msg_dynamic)
    RecyclerView rv_msg_dynamic;
    private UserDynamicAdapter userDynamicAdapter;
    private ProgressHUD progressHUD;
    /**
     * Created on the first onMoreClick and reused afterwards; each show call hands it the current
     * row's parameters.
     */
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;

    /**
     * 初始化创建一个实例
     *
     * @return
     */
    public static UserDynamicFragment newInstance(String userId){
        UserDynamicFragment dynamicFragment = new UserDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_dynamic, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        userDynamicAdapter = new UserDynamicAdapter(mvpPresenter.getData());
        // Sends row actions (onMoreClick, jumpDetail) back to this fragment.
        userDynamicAdapter.setiDynamicClickListener(this);


        rv_msg_dynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_msg_dynamic.setAdapter(userDynamicAdapter);
        // Divider of dip2px(5) thickness with dip2px(12) for both margin arguments, in the
        // home_channel_line color. The visibility provider returns false for every position, so no
        // divider is hidden.
        rv_msg_dynamic.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(DensityUtil.dip2px(5))
                        .margin(DensityUtil.dip2px(12), DensityUtil.dip2px(12))
                        .color(getContext().getResources().getColor(R.color.home_channel_line))
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return false;
                            }
                        }).build()
        );
    }

    @Override
    protected void initData() {
        // Loads as soon as data is initialised, not lazily, for the user of the userId argument.
        if (getArguments() != null) {
            mvpPresenter.setTargetUserId(getArguments().getString("userId"));
        }
        mvpPresenter.refreshData();
    }

    @Override
    protected void setListener() {

        // Bound to rv_msg_dynamic. Each request waits 500 ms and then calls loadMoreData, with no
        // footer check, unlike the HRecyclerView screens.
        userDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_msg_dynamic.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "下拉加载更多中......");
                        if (mvpPresenter != null) {
                            mvpPresenter.loadMoreData();
                        }
                    }
                }, 500);
            }
        }, rv_msg_dynamic);
    }

    @Override
    protected UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter(this, getActivity());
    }

    @Override
    public void onMoreClick(UserDynamicBean msgNoticeBean, int position) {
        // The position travels as a string: row 3 gives {comment_id, "3"}, and the delete handler
        // turns "3" back into 3 with Integer.parseInt.
        String[] params = new String[]{msgNoticeBean.comment_id, String.valueOf(position)};
        if (reallyHintPopWindowFromBottom==null) {

            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.user_dynamic_delete), 0, 1));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Only the entry with id 1, the single delete choice added above, triggers a
                    // delete.
                    if (showReallyHintBean.id == 1) {
                        // getParams() is read at click time instead of the params local, because
                        // this listener is built once while the parameters change with every show
                        // call.
                        String[] params = reallyHintPopWindowFromBottom.getParams();
                        if (params != null) {
                            mvpPresenter.deleteComment(params[0], Integer.parseInt(params[1]));
                        }
                    }
                }
            });

        }

         reallyHintPopWindowFromBottom.show(params);
    }

    @Override
    public void jumpDetail(UserDynamicBean msgNoticeBean) {

    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserDynamicBean> data) {
        if (!isFinishing()) {
            // The adapter's rows are replaced with data before it is told loading ended, so they
            // match what the presenter passed.
            userDynamicAdapter.setNewData(data);
            userDynamicAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserDynamicBean> data) {
        if (!isFinishing()) {
            userDynamicAdapter.setNewData(data);
            userDynamicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            // On failure the rows stay as they were; only the adapter's load-more state changes.
            userDynamicAdapter.loadMoreFail();
        }
    }


    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call replaces progressHUD, so hideProgress dismisses only the latest one.
            progressHUD = ProgressHUD.show(mContext, true);
        }

    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (!isFinishing()) {
            userDynamicAdapter.notifyDataSetChanged();
        }
    }
}
