/*
 * Shows the signed-in user's phone and which of three third-party accounts, WEIXIN, QQ and SINA,
 * are bound, and lets the user bind or unbind each one. Type codes 1, 2 and 3 map to those
 * platforms everywhere: in the bind list, unbind requests, unbind results and bind results.
 * Tapping a state label either starts a UMShareAPI authorization, whose umAuthListener passes the
 * returned identity to the presenter's bindAccount, or asks for confirmation and calls setUnBing
 * with the stored third_uid. The presenter reports back through the IAccountSettingView methods,
 * which redraw the rows through setName or by setting the text directly.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.umeng.UmengUtils;
import com.garnoza.county.user.bean.BindListBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IAccountSettingView;
import com.garnoza.county.user.presenter.AccountSettingPresenter;
import com.garnoza.county.util.AppUtils;

import java.util.List;
import java.util.Map;

public class AccountSettingFragment extends BaseMvpFragment<AccountSettingPresenter> implements IAccountSettingView, View.OnClickListener {
    private static final String TAG = AccountSettingFragment.class.getSimpleName();
    @BindView(R.id.et_account_phone)
    TextView et_account_phone;
    @BindView(R.id.tv_account_weixin)
    TextView tv_account_weixin;
    @BindView(R.id.tv_account_qq)
    TextView tv_account_qq;
    @BindView(R.id.tv_account_sina)
    TextView tv_account_sina;
    @BindView(R.id.tv_account_weixin_state)
    TextView tv_account_weixin_state;
    @BindView(R.id.tv_account_qq_state)
    TextView tv_account_qq_state;
    @BindView(R.id.tv_account_sina_state)
    TextView tv_account_sina_state;

    private ProgressHUD progressHUD;

    /**
     * Bind entries from the last setBindList call. setThird_uid looks up unbind ids here, so it
     * stays null until setBindList has run.
     */
    private List<BindListBean.Result> data;
    
    public static AccountSettingFragment newInstance() {

        AccountSettingFragment fragment = new AccountSettingFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_account_setting, null);
    }

    @Override
    protected void initView() {
        // Binding must come first, because the state TextViews used below are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        LinearLayout ll_account_weixin = rootView.findViewById(R.id.ll_account_weixin);
        ll_account_weixin.setOnClickListener(this);
        LinearLayout ll_account_qq = rootView.findViewById(R.id.ll_account_qq);
        ll_account_qq.setOnClickListener(this);
        LinearLayout ll_account_sina = rootView.findViewById(R.id.ll_account_sina);
        ll_account_sina.setOnClickListener(this);
        // The row containers share this listener, but onClick acts only on the three state label
        // ids.
        tv_account_weixin_state.setOnClickListener(this);
        tv_account_qq_state.setOnClickListener(this);
        tv_account_sina_state.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The phone comes straight from the cached user info. The bind rows are filled by
        // setBindList.
        et_account_phone.setText(UserManager.getInstance().getUserInfo().phone);

        mvpPresenter.loadBindList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected AccountSettingPresenter createPresenter() {
        return new AccountSettingPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_weixin_state:
                // The state label shows system_bind_phone_hint only after setName got an empty
                // name, meaning the platform is unbound, so this text decides between bind and
                // unbind. Any other text, including the one set by bindSuccess, leads to unbind.
                if (getString(R.string.system_bind_phone_hint).equals(tv_account_weixin_state.getText().toString())) {
                    login(SHARE_MEDIA.WEIXIN);
                } else {
                    // Unbind uses the third_uid stored for type 1. An empty string is passed if
                    // the bind list has no such entry.
                    setUnBind(setThird_uid(1), 1, "解绑后将无法用微信登陆");
                }
                break;
            case R.id.tv_account_qq_state:
                if (getString(R.string.system_bind_phone_hint).equals(tv_account_qq_state.getText().toString())) {
                    login(SHARE_MEDIA.QQ);
                } else {
                    setUnBind(setThird_uid(2), 2, "解绑后将无法用QQ登陆");
                }
                break;
            case R.id.tv_account_sina_state:
                if (getString(R.string.system_bind_phone_hint).equals(tv_account_sina_state.getText().toString())) {
                    login(SHARE_MEDIA.SINA);
                } else {
                    setUnBind(setThird_uid(3), 3, "解绑后将无法用微博登陆");
                }
                break;
        }
    }

    /**
     * Returns the third_uid of the first entry whose type matches. It returns an empty string when
     * data is null, empty or has no match.
     */
    private String setThird_uid(int type) {

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (type == data.get(i).type) {
                    return data.get(i).third_uid;
                }
            }
        }
        return "";
    }

    private void setUnBind(final String third_uid, final int type, String msg) {
        // The left button sends the unbind request for this type and id. The right button only
        // closes the dialog.
        DialogUtils.showTipDialogNoTitle(mContext, msg, "解绑", mContext.getString(R.string.bind_cancel), new TipDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(TipDialog tipDialog) {
                mvpPresenter.setUnBing(type, third_uid);
            }

            @Override
            public void onRightBtnClicked(TipDialog tipDialog) {
                tipDialog.dismiss();
            }
        });
    }

    @Override
    public void setBindList(List<BindListBean.Result> data) {
        if (!isFinishing()) {
            // Kept so that later unbind taps can find third_uid values.
            this.data = data;
            for (BindListBean.Result bean : data) {
                Log.d("setBindList", "setBindList===>" + bean.type);
                String value;
                // An empty account gets a non-empty placeholder, so setName still marks the
                // platform as bound. Platforms absent from the list keep the layout's initial
                // state.
                if (TextUtils.isEmpty(bean.account)) {
                    value = "暂无昵称";
                } else {
                    value = bean.account;
                }
                // Types other than 1, 2 and 3 are logged but not shown.
                switch (bean.type) {
                    case 1:

                        setName(tv_account_weixin, tv_account_weixin_state, value);
                        break;
                    case 2:
                        setName(tv_account_qq, tv_account_qq_state, value);
                        break;
                    case 3:
                        setName(tv_account_sina, tv_account_sina_state, value);
                        break;
                }
            }
        }
    }

    @Override
    public void setUnBind(int type) {
        if (!isFinishing()) {
            switch (type) {
                case 1:
                    setName(tv_account_weixin, tv_account_weixin_state, "");
                    DMG.showNoamlToast(getString(R.string.un_bind_success));
                    break;
                case 2:
                    setName(tv_account_qq, tv_account_qq_state, "");
                    DMG.showNoamlToast(getString(R.string.un_bind_success));
                    break;
                case 3:
                    setName(tv_account_sina, tv_account_sina_state, "");
                    DMG.showNoamlToast(getString(R.string.un_bind_success));
                    break;
                case -1:
                    DMG.showNoamlToast(getString(R.string.un_bind_error));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the UMShareAPI instance before the fragment's own teardown.
        UMShareAPI.get(mContext).release();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call creates a new HUD and overwrites the reference, so hideProgress dismisses
            // only the most recent one.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void bindSuccess(int type, String name) {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.bind_success));
            switch (type) {
                case 1:
                    // The bound text here is a literal, not system_bind_phone_yes. Either way it
                    // differs from the hint, so onClick will offer unbind.
                    tv_account_weixin_state.setText("已绑定");
                    tv_account_weixin_state.setTextColor(getResources().getColor(R.color.color_222222));
                    tv_account_weixin.setText("(" + AppUtils.parseNull(name) + ")");
                    tv_account_weixin.setTextColor(getResources().getColor(R.color.color_222222));
                    break;
                case 2:
                    tv_account_qq.setText("(" + AppUtils.parseNull(name) + ")");
                    tv_account_qq.setTextColor(getResources().getColor(R.color.color_222222));
                    tv_account_qq_state.setText("已绑定");
                    tv_account_qq_state.setTextColor(getResources().getColor(R.color.color_222222));

                    break;
                case 3:
                    tv_account_sina_state.setText("已绑定");
                    tv_account_sina_state.setTextColor(getResources().getColor(R.color.color_222222));
                    tv_account_sina.setText("(" + AppUtils.parseNull(name) + ")");
                    tv_account_sina.setTextColor(getResources().getColor(R.color.color_222222));
                    break;
            }
        }
    }

    private void setName(TextView tv, TextView state, String name) {
        // An empty name means unbound: grey hint text and no account. Otherwise the account is
        // shown in parentheses with dark text, so the name "abc" shows as "(abc)".
        if (TextUtils.isEmpty(name)) {
            state.setText(getString(R.string.system_bind_phone_hint));
            state.setTextColor(getResources().getColor(R.color.color_999999));
            tv.setText("");
            tv.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            state.setText(getString(R.string.system_bind_phone_yes));
            state.setTextColor(getResources().getColor(R.color.color_222222));
            tv.setText("(" + name + ")");
            tv.setTextColor(getResources().getColor(R.color.color_222222));
        }

    }

    /**
     * Receives the result of the getPlatformInfo call started in login. Error, cancel and an empty
     * or unknown-platform result hide the progress shown there, while a successful bind hands off
     * to the presenter without hiding it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (!isFinishing()) {
                if (data != null && data.size() > 0) {
                    String uid = data.get("uid");
                    String account = data.get("name");
                    String icon = data.get("iconurl");
                    // QQ binds with its accessToken, while WEIXIN and SINA send the uid. The last
                    // argument is the platform type code 1, 2 or 3.
                    if (platform == SHARE_MEDIA.QQ) {
                        String accessToken = data.get("accessToken");
                        mvpPresenter.bindAccount(accessToken, account, icon, 2);
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        mvpPresenter.bindAccount(uid, account, icon, 1);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        mvpPresenter.bindAccount(uid, account, icon, 3);
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            }


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // The toast uses the application instance as its context, not the fragment.
            Toast.makeText(BaseApplication.instance, getString(R.string.login_authorize_fail), Toast.LENGTH_SHORT).show();
            hideProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(BaseApplication.instance, getString(R.string.login_authorize_cancel), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    };

    private void login(SHARE_MEDIA platform) {
        // Nothing happens, and no progress is shown, unless UmengUtils.isInstall returns true for
        // the platform.
        if (UmengUtils.isInstall(mContext, platform)) {
            showProgress();
            UMShareAPI.get(mContext).getPlatformInfo(mContext, platform, umAuthListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the authorization started in login can finish
        // and reach umAuthListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
