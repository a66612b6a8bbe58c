/*
 * Shows the text and date of one system notice. The notice comes in as a Serializable argument
 * from newInstance. If it already carries text, initData fills the views directly; otherwise it
 * asks the presenter to load the notice by nid, and loadMsgDetail fills the views when the result
 * returns. The list callbacks required by the view interface do nothing here.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.listenter.ISystemMsgDetailView;
import com.garnoza.county.user.presenter.SystemMsgDetailPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;

import java.util.List;

/**
 * 类描述: 系统通知详情
 */
public class SystemMsgDetailFragment extends BaseMvpFragment<SystemMsgDetailPresenter> implements ISystemMsgDetailView {
    private static final String TAG = SystemMsgDetailFragment.class.getSimpleName();

    @BindView(R.id.tv_system_time)
    TextView tv_system_time;
    @BindView(R.id.tv_system_con)
    TextView tv_system_con;


    public static SystemMsgDetailFragment newInstance(MsgNoticeBean msgNoticeBean) {
        SystemMsgDetailFragment fragment = new SystemMsgDetailFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in initData.
        bundle.putSerializable("msgNoticeBean", msgNoticeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_my_system_det, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            MsgNoticeBean msgNoticeBean = (MsgNoticeBean) getArguments().getSerializable("msgNoticeBean");
            // initData relies on the argument being stored under this key; a null or empty text
            // sends the notice id to the presenter instead.
            if (!TextUtils.isEmpty(msgNoticeBean.text)) {
                tv_system_con.setText(AppUtils.parseNull(msgNoticeBean.text));
                // A time of 0 is treated as absent and leaves the time view unchanged.
                if (msgNoticeBean.notice_time != 0)
                    tv_system_time.setText(DateUtil.toMMDD(msgNoticeBean.notice_time));
            } else {
                // mvpPresenter must exist by the time initData runs.
                mvpPresenter.loadMsgDetail(msgNoticeBean.nid);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter whose view reference was cleared is replaced with a new one bound to this
        // fragment.
        if (mvpPresenter.mvpView == null)
            mvpPresenter = createPresenter();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected SystemMsgDetailPresenter createPresenter() {
        return new SystemMsgDetailPresenter(this, getActivity());
    }

    /**
     * Empty: this screen shows a single notice, so the paging callbacks have nothing to do.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<MsgNoticeBean> data) {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<MsgNoticeBean> data) {
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
    }

    public void refreshSuccess() {

    }

    @Override
    public void loadMsgDetail(MsgNoticeBean data) {
        if (!isFinishing()) {
            tv_system_con.setText(AppUtils.parseNull(data.text));
            // Unlike initData, this formats notice_time even when it is 0.
            tv_system_time.setText(DateUtil.toMMDD(data.notice_time));
        }
    }
}
