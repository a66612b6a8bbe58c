/*
 * Account settings callbacks: deliver the bind list, report an unbind or bind at a position, and
 * toggle progress.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.BindListBean;

import java.util.List;

/**
 * description:账号设置回调
 */
public interface IAccountSettingView {

    void setBindList(List<BindListBean.Result> list);
    void setUnBind(int pos);
    void showProgress();
    void hideProgress();
    void bindSuccess(int pos, String name);
}
