/*
 * Shows the signed-in user's points total and opens a points-detail screen from the title bar's
 * right button. initData writes into tv_integral_count, which initView looks up, so initView must
 * run first. Points come from the user cached in UserManager, not from the presenter. The fragment
 * hands itself out as the right-button listener, and rightClick launches the user-info host
 * activity with the detail code.
 */
package com.garnoza.county.user.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.user.listenter.IUserIntegralView;
import com.garnoza.county.user.presenter.UserIntegralPresenter;

/**
 * 功能：我的积分（code 29），标题栏右侧按钮进入积分明细（code 30）
 */
public class UserIntegralFragment extends BaseMvpFragment<UserIntegralPresenter> implements IUserIntegralView, IRightButtonClickListener {

    private TextView tv_integral_count;

    public static UserIntegralFragment newInstance() {
        return new UserIntegralFragment();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means root layout attributes that need a parent's
        // LayoutParams are not applied at this point.
        return inflater.inflate(R.layout.fragment_user_integral, null);
    }

    @Override
    protected void initView() {
        tv_integral_count = (TextView) rootView.findViewById(R.id.tv_integral_count);
    }

    @Override
    protected void initData() {
        UserBean userBean = UserManager.getInstance().getUserInfo();
        // Both a missing user and an empty points string end up showing "0".
        String points = userBean != null ? userBean.points : null;
        tv_integral_count.setText(TextUtils.isEmpty(points) ? "0" : points);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected UserIntegralPresenter createPresenter() {
        return new UserIntegralPresenter(this, getActivity());
    }

    /**
     * Returns the fragment itself, so the host can send title-bar right-button clicks to
     * rightClick.
     */
    public IRightButtonClickListener getIRightButtonClickListener() {
        return this;
    }

    /**
     * 积分明细
     */
    @Override
    public void rightClick() {
        // Uses the string tv_57 as the page title and PARAM_VALUE_INTEGRAL_DETAIL to select the
        // screen the host activity shows.
        JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_57), UserInfoJumpActivity.PARAM_VALUE_INTEGRAL_DETAIL);
    }
}
