/*
 * Shows one service's detail page. newInstance passes a ServerBean to the presenter in initView,
 * initData asks the presenter to load the detail, and the presenter calls back through the
 * ServerDetailView methods to fill the banner, texts and collect icon and to show or hide
 * progress. Collect and call clicks read the presenter's loaded ServerDetailBean and do nothing
 * before it exists. Callbacks check isFinishing first, so a late reply does not touch a closing
 * screen.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerDetailBean;
import com.garnoza.county.server.listener.ServerDetailView;
import com.garnoza.county.server.presenter.ServerDetailPresenter;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GlideItemImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情（旧版，按 ServerBean 的 sec_con_id 加载）：图片、标题、价格、地址、范围、营业时间、介绍，
 * 收藏/取消收藏，拨打电话，以及商家的动态。
 */
public class ServerDetailFragment extends BaseMvpFragment<ServerDetailPresenter> implements ServerDetailView, View.OnClickListener {
    @BindView(R.id.service_type)
    TextView service_type;
    @BindView(R.id.tv_server_call)
    TextView tv_server_call;
    @BindView(R.id.tv_server_title)
    TextView tv_server_title;
    @BindView(R.id.tv_server_info)
    TextView tv_server_info;
    @BindView(R.id.tv_server_price)
    TextView tv_server_price;
    @BindView(R.id.tv_server_address)
    TextView tv_server_address;
    @BindView(R.id.tv_server_scope)
    TextView tv_server_scope;
    @BindView(R.id.tv_server_time)
    TextView tv_server_time;
    @BindView(R.id.btn_coll)
    ImageView btn_coll;
    @BindView(R.id.view_coll)
    FrameLayout view_coll;
    @BindView(R.id.tl_server_tab)
    TabLayout tl_server_tab;
    @BindView(R.id.vp_server_tab_page)
    ViewPager vp_server_tab_page;
    @BindView(R.id.tv_server_hint)
    TextView tv_server_hint;
    @BindView(R.id.server_img)
    Banner server_img;

    /**
     * Holds the dialog from the latest showProgress so hideProgress can dismiss it; it stays null
     * until the first show.
     */
    private ProgressHUD progressHUD;

    /**
     * The Bundle key must match the one initView reads; a null serverBean is stored as such and
     * later shows the hint instead of loading.
     */
    public static ServerDetailFragment newInstance(ServerBean serverBean) {
        ServerDetailFragment fragment = new ServerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serverBean", serverBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_server_detail, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Without arguments the presenter gets no ServerBean, and initData then shows the hint.
        if (getArguments() != null) {
            mvpPresenter.setServerBean((ServerBean) getArguments().getSerializable("serverBean"));
        }
    }

    @Override
    protected void initData() {
        // Depends on initView having passed the ServerBean; with none, the hint is shown and no
        // request is made.
        if (mvpPresenter.getServerBean() == null) {
            tv_server_hint.setVisibility(View.VISIBLE);
            return;
        }
        mvpPresenter.loadServerDetail();
    }

    @Override
    protected void setListener() {
        view_coll.setOnClickListener(this);
        btn_coll.setOnClickListener(this);
        tv_server_call.setOnClickListener(this);
    }

    @Override
    protected ServerDetailPresenter createPresenter() {
        return new ServerDetailPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        // Every action needs the loaded detail, so clicks are ignored until the presenter holds
        // one.
        ServerDetailBean detail = mvpPresenter.getServerDetailBean();
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.view_coll:
            case R.id.btn_coll://收藏/取消收藏
                // Acts only when loginVerify returns true; sec_con_isshow 1 marks the item as
                // collected, the same test setServerDetail uses for the icon, so a tap on a
                // collected item cancels it.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (detail.sec_con_isshow == 1) {
                        mvpPresenter.cancelCollect(detail.sec_con_id);
                    } else {
                        mvpPresenter.collect(detail.sec_con_id);
                    }
                }
                break;
            case R.id.tv_server_call://拨打电话
                // Only the first number in the list is dialed, and a null or empty list shows a
                // toast instead; ACTION_DIAL opens the dialer with the number filled in rather
                // than placing the call.
                if (detail.sec_con_telephone == null || detail.sec_con_telephone.size() < 1) {
                    DMG.showNoamlToast(getString(R.string.server_detail_no_phone));
                    return;
                }
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.sec_con_telephone.get(0))));
                break;
            default:
                break;
        }
    }

    @Override
    public void setServerDetail(ServerDetailBean serverDetail) {
        // A reply that arrives while the screen is finishing, or with no data, changes nothing.
        if (isFinishing() || serverDetail == null) {
            return;
        }
        tv_server_hint.setVisibility(View.GONE);
        List<String> images = new ArrayList<>();
        // Each image name goes through URLBuilder.getImagePath before reaching the banner; a null
        // list gives an empty banner.
        if (serverDetail.sec_con_images != null) {
            for (String url : serverDetail.sec_con_images) {
                images.add(URLBuilder.getImagePath(url));
            }
        }
        server_img.setImageLoader(new GlideItemImageLoader());
        server_img.setImages(images);
        server_img.start();
        // parseNull wraps every text so null fields do not reach the views; price, address, scope
        // and time are placed into format string resources.
        service_type.setText(AppUtils.parseNull(serverDetail.sec_con_label));
        tv_server_title.setText(AppUtils.parseNull(serverDetail.sec_con_title));
        tv_server_price.setText(getString(R.string.server_detail_price, AppUtils.parseNull(serverDetail.sec_con_price)));
        tv_server_address.setText(getString(R.string.server_detail_address, AppUtils.parseNull(serverDetail.sec_con_address)));
        tv_server_scope.setText(getString(R.string.server_detail_scope, AppUtils.parseNull(serverDetail.sec_con_area)));
        tv_server_time.setText(getString(R.string.server_detail_time, AppUtils.parseNull(serverDetail.sec_con_open_time)));
        tv_server_info.setText(AppUtils.parseNull(serverDetail.sec_content));
        setCollectView(serverDetail.sec_con_isshow == 1);
        mvpPresenter.collectionCount(serverDetail.sec_con_id);
        setDynamic();
    }

    /**
     * 商家的动态
     */
    private void setDynamic() {
        // channels and fragments are matched by index, so the single title names the single page,
        // which shows dynamics for the presenter's user id; a new adapter is set on every load, so
        // a reload replaces the earlier page.
        List<String> channels = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        channels.add(getString(R.string.home_page_dynamic));
        fragments.add(ServerDynamicFragment.newInstance(mvpPresenter.getUserId()));
        vp_server_tab_page.setAdapter(new CollectHistoryPagerAdapter(getChildFragmentManager(), fragments, channels));
        // The tabs come from the adapter set just before, so this call must follow setAdapter.
        tl_server_tab.setupWithViewPager(vp_server_tab_page);
    }

    /**
     * true shows the collected icon and false the uncollected one; this runs on load and after a
     * collect or cancel succeeds.
     */
    private void setCollectView(boolean isCollect) {
        btn_coll.setImageResource(isCollect ? R.mipmap.detail_collect_y : R.mipmap.detail_collect_n);
    }

    @Override
    public void loadServerError() {
        // Shows the same hint as a missing ServerBean, so a failed load and an absent input look
        // alike.
        if (!isFinishing()) {
            tv_server_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only the most recent dialog; nothing happens if showProgress never ran.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void setCollectSuccess() {
        if (!isFinishing()) {
            setCollectView(true);
        }
    }

    @Override
    public void setCancelSuccess() {
        if (!isFinishing()) {
            setCollectView(false);
        }
    }
}
