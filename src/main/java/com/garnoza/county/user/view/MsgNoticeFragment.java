/*
 * Shows one type of message notice in a list that supports pull-to-refresh and load-more, backed
 * by a MsgNoticePresenter whose data list the adapter shares. The presenter reports results
 * through loadMoreEnd, loadMoreComplete and loadMoreFail. These update the adapter, set the footer
 * state and, after a refresh, stop the spinner. Tapping an item outside edit mode opens a screen
 * chosen from the notice's fields and marks the notice read. The host drives setEdit,
 * setMessageRead and delete, and receives read-status changes through the listener set with
 * setMsgNoticeListener.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.server.view.ServerDataActivity;
import com.garnoza.county.server.view.ServerDynamicDetActivity;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.MsgNoticeAdapter;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.listenter.IMsgNoticeView;
import com.garnoza.county.user.presenter.MsgNoticePresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.SlideCheckedHRecyclerView;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeFragment extends BaseMvpFragment<MsgNoticePresenter> implements IMsgNoticeView, BaseQuickAdapter.OnItemClickListener, MsgNoticeAdapter.MsgNoticeListener, SlideCheckedHRecyclerView.OnMoveCheckListener {
    private static final String TAG = MsgNoticeFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    SlideCheckedHRecyclerView recyclerView;
    private MsgNoticeAdapter msgNoticeAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    private ProgressHUD progressHUD;
    private TextView tv_empty;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private MsgNoticeAdapter.MsgNoticeListener msgNoticeListener;

    /**
     * The type goes into the arguments Bundle so it survives recreation, and initData later hands
     * it to the presenter.
     */
    public static MsgNoticeFragment newInstance(int type) {
        MsgNoticeFragment msgNoticeFragment = new MsgNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        msgNoticeFragment.setArguments(bundle);
        return msgNoticeFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_msg_notice, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter wraps the presenter's own list, so presenter changes appear on screen once
        // notifyDataSetChanged runs.
        msgNoticeAdapter = new MsgNoticeAdapter(mvpPresenter.getData());
        // The adapter's built-in load-more is turned off; paging is driven by the recycler's
        // OnLoadMoreListener registered in setListener.
        msgNoticeAdapter.setEnableLoadMore(false);
        msgNoticeAdapter.setMsgNoticeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));     //创建布局管理
        recyclerView.setAdapter(msgNoticeAdapter);
        recyclerView.setOnMoveCheckListener(this);
        // This empty view is a separately inflated layout; its local ll_empty shadows the bound
        // field of the same name, which is the no-network view used in lazyLoad.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view2, null);
        LinearLayout ll_empty = view.findViewById(R.id.ll_empty);
        ll_empty.setVisibility(View.VISIBLE);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无消息~");
        msgNoticeAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mvpPresenter.setType(getArguments().getInt("type"));
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            initData();
            msgNoticeAdapter.setNewData(mvpPresenter.getData());
        }
        // Without a network the no-network view stays up, and each tap on it checks again: a toast
        // while still offline, otherwise a refresh and the view is hidden.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        mvpPresenter.refreshData();
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mvpPresenter.refreshData();
        }
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request is posted 500 ms later instead of being sent at once.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.refreshData();
                    }
                }, 500);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer is set to LOADING before the request; the result callbacks later move
                // it to THE_END, GONE or ERROR.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
        msgNoticeAdapter.setOnItemClickListener(this);
        // Tapping the empty-list text shows a toast when offline and otherwise turns on the list's
        // refreshing state.
        tv_empty.setOnClickListener(new View.OnClickListener() {  //对空视图文字注册点击事件
            @Override
            public void onClick(View view) {  //覆写onClick方法，对点击事件做出响应
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                } else {
                    recyclerView.setRefreshing(true);
                }
            }
        });
    }

    @Override
    protected MsgNoticePresenter createPresenter() {
        return new MsgNoticePresenter(this, getActivity());
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<MsgNoticeBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<MsgNoticeBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Every result redraws the whole list, but only a refresh result stops the spinner and enables
     * load-more again.
     */
    private void refreshSuccess(boolean isRefresh) {
        msgNoticeAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call replaces the stored HUD, so hideProgress dismisses only the most recent
            // one.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing()) {
            msgNoticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    /**
     * Stops the refresh spinner and enables load-more again without redrawing the list.
     */
    public void refreshSuccess() {
        if (!isFinishing()) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode taps are ignored here, so no navigation happens while selecting.
        if (!msgNoticeAdapter.isEdit()) {
            // The click position is converted by RecycleViewUtil before it is used as an index
            // into the adapter's data.
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            MsgNoticeBean msgNoticeBean = msgNoticeAdapter.getData().get(iLayoutPosition);
            jump(msgNoticeBean);
            // An unread notice is marked read locally and its row redrawn before the presenter is
            // told, so the change shows without waiting; notices already read send no request.
            if (msgNoticeBean.read_status != 1) {
                msgNoticeBean.read_status = 1;
                msgNoticeAdapter.notifyItemChanged(iLayoutPosition);
                mvpPresenter.setMessageReadStatus(msgNoticeBean);
            }
        }
    }

    private void jump(MsgNoticeBean msgNoticeBean) {
        // notice_type 1 marks a system notice. Any other notice is routed by type, with
        // notice_style refining the target; for example, type 2 with notice_style parsed to 3
        // opens jumpToNewsOrVideoDetail with mode 5. Types with no matching case, such as 10, and
        // type 1 or 2 with a style other than 1 to 4, open nothing.
        if (msgNoticeBean.notice_type == 1) {
            systemJump(msgNoticeBean);
        } else {
            int notice_style = AppUtils.parseInt(msgNoticeBean.notice_style);
            switch (msgNoticeBean.type) {
                case 1:
                case 2:
                    if (notice_style == 1 || notice_style == 4) {
                        JumpMethod.jumpToNewsOrVideoDetail(mContext, msgNoticeBean.cid, "", 1);
                    } else if (notice_style == 2) {
                        JumpMethod.jumpToNewsOrVideoDetail(mContext, msgNoticeBean.cid, "", 4);
                    } else if (notice_style == 3) {
                        JumpMethod.jumpToNewsOrVideoDetail(mContext, msgNoticeBean.cid, "", 5);
                    }
                    break;
                case 3:
                case 4:
                    if (notice_style == 1) {
                        // For community notices, style 1 passes "1" and every other style passes
                        // "2".
                        JumpMethod.jumpToCommunityDetail(mContext, "1", msgNoticeBean.cid, msgNoticeBean.user_id);
                    } else {
                        JumpMethod.jumpToCommunityDetail(mContext, "2", msgNoticeBean.cid, msgNoticeBean.user_id);
                    }
                    break;
                case 5:
                case 6:
                    JumpMethod.jumpToServerDetail(mContext, msgNoticeBean.cid);
                    break;
                case 7:
                    JumpMethod.jumpToPersonalHomePage(mContext, msgNoticeBean.user_id);
                    break;
                case 8:
                case 9: {
                    // A ServerDynamicBean carrying only the id and a sub-type (1 for style 1, 2
                    // otherwise) is passed to the detail screen, with position 0.
                    ServerDynamicBean bean = new ServerDynamicBean();
                    if (notice_style == 1) {
                        bean.sec_dynamic_type = 1;
                    } else {
                        bean.sec_dynamic_type = 2;
                    }
                    bean.sec_dynamic_id = msgNoticeBean.cid;
                    Intent intent = new Intent(mContext, ServerDynamicDetActivity.class);
                    intent.putExtra("key", bean);
                    intent.putExtra("dynamicPosition", 0);
                    mContext.startActivity(intent);
                }
                break;
                case 11:
                    // This branch starts the screen through the fragment, while the others go
                    // through mContext.
                    startActivity(new Intent(getActivity(), ServerDataActivity.class).putExtra("order_id", msgNoticeBean.cid));
                    break;
            }
        }
    }

    private void systemJump(MsgNoticeBean msgNoticeBean) {
        // Only type 5 is handled specially. Its type_value (5, 6 or 7) together with
        // operate_status picks a replyStatus for the merchant apply status screen; for example,
        // type_value 6 with operate_status 0 sends replyStatus 1 and the notice text as
        // auth_reason. A type 5 notice with any other type_value opens nothing.
        switch (msgNoticeBean.type) {
            case 5: {
                Intent intent = new Intent();
                intent.putExtra("auth_type", 3);
                switch (msgNoticeBean.type_value) {
                    case 5:
                        if (msgNoticeBean.operate_status == 1) {
                            // putExtra returns the same Intent, so the assignment still refers to
                            // the object created above.
                            intent = intent.putExtra("replyStatus", 12);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        } else {
                            intent.putExtra("replyStatus", 11);
                            intent.putExtra("auth_reason", msgNoticeBean.text);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        }
                        break;
                    case 6:
                        if (msgNoticeBean.operate_status == 1) {
                            intent = intent.putExtra("replyStatus", 13);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        } else {
                            intent.putExtra("replyStatus", 1);
                            intent.putExtra("auth_reason", msgNoticeBean.text);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        }
                        break;
                    case 7:
                        // For type_value 7 the special status is operate_status 3 rather than 1,
                        // and it is the branch that carries the text as auth_reason.
                        if (msgNoticeBean.operate_status == 3) {
                            intent.putExtra("replyStatus", 14);
                            intent.putExtra("auth_reason", msgNoticeBean.text);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        } else {
                            intent.putExtra("replyStatus", 15);
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.message_system), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                        }
                        break;
                }
            }
            break;
            default: {
                // Every other system notice type opens a generic detail screen and passes the
                // whole notice bean in the intent.
                Intent intent = new Intent();
                intent.putExtra("msgNoticeBean", msgNoticeBean);
                JumpMethod.jumpToActivity(mContext, "通知详情", UserInfoJumpActivity.PARAM_VALUE_SYS_MSG_DETAIL, intent);
            }
            break;
        }
    }

    public boolean getEditStatus() {
        // Returns false before initView has created the adapter, so the host can ask safely early.
        return msgNoticeAdapter == null ? false : msgNoticeAdapter.isEdit();
    }

    public void setEdit(boolean edit) {
        // Refresh and load-more are disabled while editing and enabled again afterwards, so list
        // gestures do not start loads during selection.
        if (edit) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setRefreshEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
        }
        msgNoticeAdapter.setEdit(edit);
        recyclerView.setEdit(edit);
        // The adapter's clear runs only when leaving edit mode, after its edit flag has been
        // reset.
        if (!edit) {
            msgNoticeAdapter.clear();
        }
    }

    public void setMessageRead() {
        // Nothing is sent unless every selected notice is unread; for example, with three selected
        // and the second already read, a toast appears and no ids are sent.
        List<MsgNoticeBean> noticeBeanList = msgNoticeAdapter.getSelectedItems();
        if (noticeBeanList != null && noticeBeanList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < noticeBeanList.size(); i++) {
                MsgNoticeBean collectBean = noticeBeanList.get(i);
                if (collectBean.read_status == 1) {
                    DMG.showNoamlToast(getString(R.string.tv_116));
                    return;
                }
                ids.add(collectBean.nid);
            }
            // The nids are sent along with the selected beans, so the presenter can update those
            // same objects.
            mvpPresenter.setMessageRead(ids, noticeBeanList);
        } else {
            DMG.showNoamlToast(getString(R.string.tv_114));
        }
    }

    public void delete() {
        // An empty or null selection shows a toast instead of calling the presenter.
        List<String> ids = msgNoticeAdapter.getSelectedItemsId();
        if (ids != null && ids.size() > 0) {
            mvpPresenter.deleteMsg(ids);
        } else {
            DMG.showNoamlToast(getString(R.string.tv_113));
        }
    }

    @Override
    public void setReadStatus(boolean status) {
        if (msgNoticeListener != null) {
            msgNoticeListener.setReadStatus(status);
        }
    }

    public void setMsgNoticeListener(MsgNoticeAdapter.MsgNoticeListener msgNoticeListener) {
        this.msgNoticeListener = msgNoticeListener;
    }

    @Override
    public void onMoveCheckListener(SparseArray<Boolean> positions) {
        msgNoticeAdapter.setMoveCheck(positions);
        recyclerView.clecrCheckPositions();
    }
}
