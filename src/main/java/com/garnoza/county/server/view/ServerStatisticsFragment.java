/*
 * Shows seven counters for one service site identified by bs_cont_id. newInstance stores the id in
 * the arguments, initData asks the presenter to load the statistics, and the presenter answers
 * through setServerStatistics, which formats each count with AppUtils.conventNumber into the
 * TextViews bound in initView. The views must be bound before that callback arrives, because the
 * fields stay null until ButterKnife fills them.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.server.bean.ServerStatisticsBean;
import com.garnoza.county.server.listener.ServerStatisticsListener;
import com.garnoza.county.server.presenter.ServerStatisticsPresenter;
import com.garnoza.county.util.AppUtils;

/**
 * 服务站点-详情（统计）
 */
public class ServerStatisticsFragment extends BaseMvpFragment<ServerStatisticsPresenter> implements ServerStatisticsListener, View.OnClickListener {

    private static final String TAG = ServerStatisticsFragment.class.getSimpleName();
    @BindView(R.id.tv_server_visit)
    TextView tv_server_visit;
    @BindView(R.id.tv_server_zan)
    TextView tv_server_zan;
    @BindView(R.id.tv_server_collect)
    TextView tv_server_collect;
    @BindView(R.id.tv_server_call)
    TextView tv_server_call;
    @BindView(R.id.tv_server_share)
    TextView tv_server_share;
    @BindView(R.id.tv_server_chat)
    TextView tv_server_chat;
    @BindView(R.id.tv_server_comment)
    TextView tv_server_comment;


    /**
     * Keeping the id in the arguments lets it survive re-creation of the fragment, which is why
     * initData reads it from there.
     */
    public static ServerStatisticsFragment newInstance(String bs_cont_id) {
        ServerStatisticsFragment fragment = new ServerStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bs_cont_id", bs_cont_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's XML layout params are ignored.
        return inflater.inflate(R.layout.fragment_server_statistics, null);
    }

    @Override
    protected void initView() {
        // rootView must already be set by the base class; this fills the seven @BindView fields
        // through ServerStatisticsFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Without arguments nothing is requested and the counters keep their layout text.
        if (getArguments() != null) {
            String bs_cont_id = getArguments().getString("bs_cont_id");
            mvpPresenter.loadServerStatistics(bs_cont_id);

        }

    }

    @Override
    public void setServerStatistics(ServerStatisticsBean.Result data) {
        // If the base class reports finishing, the result is dropped and the views are left
        // unchanged.
        if (!isFinishing()) {
            // Each TextView takes one field of the result in order: read, zan, coltion, called,
            // share, chat and comt numbers go to visit, zan, collect, call, share, chat and
            // comment.
            tv_server_visit.setText(AppUtils.conventNumber(data.bs_cont_read_number));
            tv_server_zan.setText(AppUtils.conventNumber(data.bs_cont_zan_number));
            tv_server_collect.setText(AppUtils.conventNumber(data.bs_cont_coltion_number));
            tv_server_call.setText(AppUtils.conventNumber(data.bs_cont_called_number));
            tv_server_share.setText(AppUtils.conventNumber(data.bs_cont_share_number));
            tv_server_chat.setText(AppUtils.conventNumber(data.bs_cont_chat_number));
            tv_server_comment.setText(AppUtils.conventNumber(data.bs_cont_comt_number));

        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected ServerStatisticsPresenter createPresenter() {
        return new ServerStatisticsPresenter(mContext, this);
    }

}
