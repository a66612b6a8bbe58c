/*
 * Shows each points-detail entry as its title and its points amount, with a plus sign in front of
 * the amount.
 */
package com.garnoza.county.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.user.bean.UserIntegralBean;
import com.garnoza.county.util.AppUtils;

import java.util.List;

/**
 * 积分明细列表的适配器
 */

public class IntegralDetailAdapter extends BaseQuickAdapter<UserIntegralBean, BaseViewHolder> {
    public IntegralDetailAdapter(List<UserIntegralBean> data) {
        super(R.layout.item_user_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final UserIntegralBean news) {
        baseViewHolder.setText(R.id.tv_user_title, AppUtils.parseNameNull(news.title));
        // The plus sign is always added to the text. For example, an integral of "5" shows as
        // "+5", and the value is never parsed as a number.
        baseViewHolder.setText(R.id.tv_user_integral, "+" + AppUtils.parseNull(news.integral));
    }
}
