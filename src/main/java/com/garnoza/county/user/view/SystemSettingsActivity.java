/*
 * Drives the settings screen. It binds rows and buttons, reads the stored push flag and app
 * version, and forwards user actions to SystemSettingsPresenter, which calls back through the
 * ISystemSettingsView methods to set the cache size, show progress or finish after logout. The
 * cache-size label is re-read on every onResume and set to zero after a confirmed clear. Presenter
 * callbacks that touch views are skipped once the activity is finishing. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy, so it gets phone-binding
 * events only in between.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.listenter.ISystemSettingsView;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.user.presenter.SystemSettingsPresenter;
import com.garnoza.county.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemSettingsActivity extends SwipeBackMvpActivityBase<SystemSettingsPresenter> implements ISystemSettingsView, View.OnClickListener {

    @BindView(R.id.tb_system_push_msg)
    ToggleButton tb_system_push_msg;
    @BindView(R.id.tv_system_push_hint)
    TextView tv_system_push_hint;
    @BindView(R.id.ll_system_bind_phone)
    LinearLayout ll_system_bind_phone;
    @BindView(R.id.tv_system_cache_size)
    TextView tv_system_cache_size;
    @BindView(R.id.ll_system_clear_cache)
    LinearLayout ll_system_clear_cache;
    @BindView(R.id.tv_system_ver)
    TextView tv_system_ver;
    @BindView(R.id.ll_system_account)
    LinearLayout ll_system_account;

    /**
     * Kept so hideProgress can dismiss the dialog made by the latest showProgress; only the most
     * recent one is held.
     */
    private ProgressHUD progressHUD;
    /**
     * Built on the first clear-cache tap and reused on every later tap.
     */
    private ReallyHintPopWindowFromBottom reallyHintPopWindowFromBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_system_settings;
    }

    @Override
    public void initBindView() {
        // Must run before any @BindView field below is used, since those fields stay null until
        // bound.
        ButterKnife.bind(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.system_set));

        ll_system_bind_phone.setOnClickListener(this);

        // Each change saves the new state through the presenter and shows the hint only while push
        // is off, the same rule initData applies to the stored value.
        tb_system_push_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mvpPresenter.setPushStatus(b);
                if (b) {
                    tv_system_push_hint.setVisibility(View.GONE);
                } else {
                    tv_system_push_hint.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_system_clear_cache.setOnClickListener(this);

        LinearLayout ll_system_good_review = (LinearLayout) findViewById(R.id.ll_system_good_review);
        ll_system_good_review.setOnClickListener(this);

        LinearLayout ll_system_user_agreement = (LinearLayout) findViewById(R.id.ll_system_user_agreement);
        ll_system_user_agreement.setOnClickListener(this);

        LinearLayout ll_system_about_us = (LinearLayout) findViewById(R.id.ll_system_about_us);
        ll_system_about_us.setOnClickListener(this);

        ll_system_account.setOnClickListener(this);

        Button bt_system_user_logout = (Button) findViewById(R.id.bt_system_user_logout);
        bt_system_user_logout.setOnClickListener(this);
        // Logout is offered only to a logged-in user.
        if (!UserManager.getInstance().isLogin()) {
            bt_system_user_logout.setVisibility(View.GONE);
        }

        LinearLayout ll_system_up_pwd = (LinearLayout) findViewById(R.id.ll_system_up_pwd);
        ll_system_up_pwd.setOnClickListener(this);
        // The change-password row appears only when user info exists and has a non-empty phone; a
        // null user or an empty phone hides it.
        if (UserManager.getInstance().getUserInfo() != null) {
            if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
                ll_system_up_pwd.setVisibility(View.GONE);
            } else {
                ll_system_up_pwd.setVisibility(View.VISIBLE);
            }
        } else {
            ll_system_up_pwd.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // When nothing is stored under is_push the default true applies, so push counts as on and
        // the hint stays hidden.
        boolean b = PreferenceHelper.getInstance().getBooleanShareData("is_push", true);
        // If the toggle listener is already attached and this changes the toggle's state, the
        // listener fires too and passes the value to the presenter.
        tb_system_push_msg.setChecked(b);
        if (b) {
            tv_system_push_hint.setVisibility(View.GONE);
        } else {
            tv_system_push_hint.setVisibility(View.VISIBLE);
        }
        tv_system_ver.setText(BaseApplication.APP_VERSION_NAME);
    }

    private void setBindPhoneStatus() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the label is re-read each time the screen
        // becomes visible again.
        getCacheSize();
    }

    @Override
    protected SystemSettingsPresenter createPresenter() {
        return new SystemSettingsPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_system_bind_phone: {
                // The code passed as the third argument selects what the user-info screen shows;
                // the same holds for the two below.
                Intent intent = new Intent();
                // The current user info travels to the target screen as the userBean extra.
                intent.putExtra("userBean", UserManager.getInstance().getUserInfo());
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.bind_phone), UserInfoJumpActivity.PARAM_VALUE_BIND_PHONE, intent);
            }
                break;
            case R.id.ll_system_clear_cache:
                clearCache();
                break;
            case R.id.ll_system_good_review:
                try {
                    // Builds a market: link for this app's own package; if no installed app
                    // handles it, startActivity throws and the catch shows a failure toast
                    // instead.
                    String mAddress = "market://details?id=" + getPackageName();
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse(mAddress));
                    startActivity(marketIntent);
                } catch (Exception e) {
                    DMG.showNoamlToast("操作失败");
                }


                break;
            case R.id.ll_system_user_agreement:
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserAgreementUrl(), getString(R.string.system_user_agreement), true);
                break;
            case R.id.ll_system_about_us:
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getAboutUrl(), getString(R.string.system_about_us), true);
                break;
            case R.id.bt_system_user_logout:
                // The activity closes only when the presenter reports back through logoutSuccess.
                mvpPresenter.logout();
                break;
            case R.id.ll_system_account:
                // loginVerify gates this row and the password row; when it returns false no screen
                // is opened.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_123), UserInfoJumpActivity.PARAM_VALUE_USER_ACCOUNT);
                }
                break;
            case R.id.ll_system_up_pwd:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_49), UserInfoJumpActivity.PARAM_VALUE_UPDATE_PWD);
                }
                break;
        }
    }

    private void clearCache() {
        if (reallyHintPopWindowFromBottom == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            // The popup lists two entries: the clear-cache prompt and a cancel entry.
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.system_clear_cache_hint), 0, 0, false));
            showChooseBeanList.add(new ShowReallyHintBean(getString(R.string.pop_cancel_confirm), 0, 0, true));
            reallyHintPopWindowFromBottom = new ReallyHintPopWindowFromBottom(this, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Disabling the row blocks further clear taps until clearCacheSuccess
                    // re-enables it.
                    mvpPresenter.clearCache();
                    ll_system_clear_cache.setEnabled(false);
                }
            });
        }
        reallyHintPopWindowFromBottom.show();
    }

    public void getCacheSize() {
        mvpPresenter.getCacheSize();
    }

    @Override
    public void setCacheSize(final String cacheSize) {
        if (!isFinishing()) {
            // runOnUiThread runs the update at once when already on the UI thread and posts it
            // otherwise, so the presenter can call this from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_system_cache_size.setText(cacheSize);
                }
            });
        }
    }

    @Override
    public void clearCacheSuccess() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows zero directly instead of asking the presenter for the new size.
                    tv_system_cache_size.setText("0.00MB");
                    ll_system_clear_cache.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(this, false);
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
    public void logoutSuccess() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the default EventBus would keep this
        // finished activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Only events tagged e_message_phone_bind, compared without regard to case, reach
        // setBindPhoneStatus; other tags are ignored.
        if ("e_message_phone_bind".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                setBindPhoneStatus();
            }
        }
    }

}
