/*
 * Runs a two-page merchant flow in a pager: page 0 is the merchant application and page 1
 * publishes a service. newInstance packs the arguments, initView reads them and sets the title,
 * and initData builds the pages and, when applyStatus is 1, opens on page 1. The apply page's
 * right button calls rightClick, which moves to page 1 and sets applyStatus to 1. Back presses are
 * routed by applyStatus, and permission results by the current pager index.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.listenter.IBackListener;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class MerchantStepFragment extends BaseFragment implements View.OnClickListener, IRightButtonClickListener, IBackListener {
    private final static String TAG = MerchantStepFragment.class.getSimpleName();

    // titlebar
    @BindView(R.id.tv_title)
    TextView tv_title;

    // viewpager
    @BindView(R.id.vp_server_step)
    ViewPagerSlide vp_server_step;
    private List<String> mChannels;
    private List<BaseFragment> mFragments;
    private CollectHistoryPagerAdapter mTitlePagerAdapter;

    // fragment
    private MerchantApplyFragment2 applyFragment2;
    private MerchantPublicFragment2 publicFragment2;

    private int applyStatus;
    private int publicType;
    private String bs_cont_id;

    /**
     * The Bundle keys here must match the keys read back in initView, or the defaults apply.
     */
    public static MerchantStepFragment newInstance(int applyStatus, int publicType, String bs_cont_id) {
        MerchantStepFragment fragment = new MerchantStepFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("applyStatus", applyStatus);
        bundle.putInt("publicType", publicType);
        bundle.putString("bs_cont_id", bs_cont_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_merchant_step, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // Without arguments the fields keep 0, 0 and null, so the title shows merchant_apply and
        // the pager stays on page 0.
        if (getArguments() != null) {
            applyStatus = getArguments().getInt("applyStatus", 0);
            publicType = getArguments().getInt("publicType", 0);
            bs_cont_id = getArguments().getString("bs_cont_id");
        }

        initTitle();
    }

    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // Example: applyStatus 1 with publicType 1 shows tv_209, and applyStatus 1 with publicType
        // 0 shows tv_74. Any other applyStatus shows merchant_apply.
        if (applyStatus == 1) {
            if (publicType == 1) {
                tv_title.setText(getString(R.string.tv_209));
            } else {
                tv_title.setText(getString(R.string.tv_74));
            }
        } else {
            tv_title.setText(getString(R.string.merchant_apply));
        }
    }

    @Override
    protected void initData() {
        mChannels = new ArrayList<>();
        // Titles pair with mFragments by index, so both lists need the same order and length for
        // the adapter.
        mChannels.add("商家认证");
        mChannels.add("发布服务");

        // This must run before the adapter is built because it fills mFragments. It also reads
        // publicType and bs_cont_id, so initView must already have read the arguments.
        setFragment();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, mChannels);
        vp_server_step.setAdapter(mTitlePagerAdapter);

        if (applyStatus == 1) {
            vp_server_step.setCurrentItem(1);
        }
    }

    private void setFragment() {
        mFragments = new ArrayList<>();
        applyFragment2 = MerchantApplyFragment2.newInstance();
        // With this listener set, the apply page's right button reaches rightClick.
        applyFragment2.setButtonClickListener(this);
        mFragments.add(applyFragment2);

        publicFragment2 = MerchantPublicFragment2.newInstance(publicType, bs_cont_id);
        mFragments.add(publicFragment2);

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
        }
    }

    /**
     * Hands this fragment out as the back listener so a host can forward back presses to onBack.
     */
    public IBackListener getIBackListener() {
        return this;
    }

    @Override
    public void rightClick() {
        // Once applyStatus is 1, onBack goes to the publish page. The title becomes tv_74 whatever
        // publicType is.
        applyStatus = 1;
        vp_server_step.setCurrentItem(1);
        tv_title.setText(getString(R.string.tv_74));

    }

    /**
     * mFragments must already be built by initData before any permission answer arrives here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The page that asked (apply or publish) opens its gallery or camera with the answer.
        mFragments.get(vp_server_step.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBack() {
        // Routing follows applyStatus, not the pager position: 0 goes to the apply page and any
        // other value goes to the publish page.
        if (applyStatus == 0) {
            applyFragment2.onBack();
        } else {
            publicFragment2.onBack();
        }
    }
}
