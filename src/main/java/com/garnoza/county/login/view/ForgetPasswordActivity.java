/*
 * First step of the password reset: it shows a phone-number field and a next-step button, shows
 * and hides a progress overlay for ForgetPresenter, and on a successful code request shows a toast
 * and moves to the second step with the typed number. It also stays registered on the default
 * EventBus from onCreate until onDestroy, and closes itself when an event tagged
 * "e_message_forget" arrives.
 */
package com.garnoza.county.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.login.listener.ForgetListener;
import com.garnoza.county.login.presenter.ForgetPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends SwipeBackMvpActivityBase<ForgetPresenter> implements ForgetListener, View.OnClickListener
{

    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.login_close)
    ImageView login_close;
    @BindView(R.id.et_forget_phone)
    EditText  et_forget_phone;
    @BindView(R.id.tv_forget_next_step)
    TextView  tv_forget_next_step;

    /**
     * Holds the overlay from the most recent showProgress so hideProgress can dismiss it; it is
     * null until the first showProgress.
     */
    private ProgressHUD progressHUD;

    @Override
    protected ForgetPresenter createPresenter()
    {
        // The activity is both the context and the listener, so the presenter's callbacks land in
        // the methods below.
        return new ForgetPresenter(this, this);
    }

    @Override
    public int setViewLayout()
    {
        return R.layout.activity_forget;
    }

    @Override
    public void initBindView()
    {
        // Binding must run before the listener calls, because the view fields are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        login_back.setOnClickListener(this);
        login_close.setOnClickListener(this);
        tv_forget_next_step.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void showProgress()
    {
        if (!isFinishing())
        {
            progressHUD = ProgressHUD.show(this, false);
        }
    }

    @Override
    public void hideProgress()
    {
        // Covers hideProgress arriving before any showProgress, and skips dismissing once the
        // activity is finishing.
        if (!isFinishing() && progressHUD != null)
        {
            progressHUD.dismiss();
        }
    }

    @Override
    public void succeedCode()
    {
        if (!isFinishing())
        {
            DMG.showNoamlToast(getString(R.string.login_hint3));
            // The phone is read from the field at callback time, so an edit made while the request
            // was running is what gets passed on.
            JumpMethod.jumpToForgetPassword2(mContext, et_forget_phone.getText().toString());
        }
    }

    @Override
    public void errorCode()
    {
    }

    @Override
    public void submitSuccess()
    {

    }

    private boolean verify()
    {
        boolean result = false;
        String phone = et_forget_phone.getText().toString();
        if (!"".equals(phone) && !"".equals(phone.trim()))
        {
            if (Tools.verfyPhone(phone))
            {
                result = true;
            } else {
                DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
                //输入手机号不合格式
            }
        } else {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is paired with unregister in onDestroy, so
        // events reach this screen only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag)
    {
        // The tag comparison ignores case, and an activity that is already finishing is not
        // finished again.
        if ("e_message_forget".equalsIgnoreCase(actiontag.getMessageTag()) && !isFinishing())
        {
            this.finish();
        }
    }

}
