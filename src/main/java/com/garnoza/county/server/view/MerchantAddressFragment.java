/*
 * Lets the user set a merchant address made of a region chosen in a city dialog and a typed
 * street. initData pre-fills both from stored location preferences, the region row opens the
 * dialog, and the save button in the title bar checks both parts. When both are present they go
 * back to the host activity as the extras "address" and "street", with REQUEST_ADDRESS as the
 * result code, and the activity finishes.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.user.overlay.UserInfoCityDialog;
import com.garnoza.county.util.PreferenceHelper;

public class MerchantAddressFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MerchantAddressFragment.class.getSimpleName();

    /**
     * Passed to setResult as the result code, so the caller receives 123 as resultCode in
     * onActivityResult.
     */
    public static final int REQUEST_ADDRESS = 123;
    @BindView(R.id.tv_authen_address)
    TextView tv_authen_address;
    @BindView(R.id.ll_authen_address)
    LinearLayout ll_authen_address;
    @BindView(R.id.et_authen_street)
    EditText et_authen_street;
    private UserInfoCityDialog userInfoCityDialog;


    /**
     * Takes no arguments; everything it shows comes from preferences and user input.
     */
    public static MerchantAddressFragment newInstance() {
        MerchantAddressFragment fragment = new MerchantAddressFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_address, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The title-bar views are looked up directly rather than through ButterKnife; the save
        // action reuses the news_image_save text.
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.tv_31));
        TextView tv_operation = (TextView) rootView.findViewById(R.id.tv_operation);
        tv_operation.setText(getString(R.string.news_image_save));
        tv_operation.setVisibility(View.VISIBLE);
        tv_operation.setOnClickListener(this);

    }



    @Override
    protected void initData() {
        // The region text is set only when a province is stored; the three parts are joined with
        // hyphens, e.g. "P-C-D".
        String province2 =  PreferenceHelper.getInstance().getStringShareData("location_province2", null);
        String city2 =  PreferenceHelper.getInstance().getStringShareData("location_city2", null);
        String district2 =  PreferenceHelper.getInstance().getStringShareData("location_district2", null);
        StarLog.e(TAG,"定位城市="+province2+city2+district2) ;
        if (!TextUtils.isEmpty(province2))
        tv_authen_address.setText(province2+"-"+city2+"-"+district2);

        String street =  PreferenceHelper.getInstance().getStringShareData("location_street", null);
        if (!TextUtils.isEmpty(street)) {
            // Moves the cursor to the end of the pre-filled street so typing continues after it.
            et_authen_street.setText(street);
            et_authen_street.setSelection(street.length());
        }
    }

    @Override
    protected void setListener() {
        // Only the region row is wired here; the back and save views get their listener in
        // initView.
        ll_authen_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back finishes the activity without setting a result.
                mContext.finish();
                break;
            case R.id.ll_authen_address:
                showUserAddressPopWindow();
                break;
            case R.id.tv_operation:
                if (verifyForm()) {
                    Intent intent = new Intent();
                    intent.putExtra("address", tv_authen_address.getText().toString());
                    intent.putExtra("street", et_authen_street.getText().toString());
                    mContext.setResult(REQUEST_ADDRESS, intent);
                    mContext.finish();
                }
                break;
        }
    }

    /** 验证表单
     * @return boolean*/
    private boolean verifyForm() {
        // Checks the region first and shows a toast only for the first empty part; it returns true
        // only when both are non-empty, and text made only of spaces still passes.
        boolean result = false;

        String authen_address = tv_authen_address.getText().toString();
        if (TextUtils.isEmpty(authen_address))
            DMG.showNoamlToast(getString(R.string.tv_32));
        else {

            String add_street = et_authen_street.getText().toString();

            if (TextUtils.isEmpty(add_street)) {
                DMG.showNoamlToast(getString(R.string.tv_30));

            } else
                result = true;
        }

        return result;
    }


    private void showUserAddressPopWindow() {
        // The dialog is made once and reused; its chosen value is written straight into the region
        // text that the save button reads.
        if (userInfoCityDialog == null) {
            userInfoCityDialog = new UserInfoCityDialog(mContext,new IUserInfoEditListener() {
                @Override
                public void setValue(String value) {
                    tv_authen_address.setText(value);
                }
            }, "");
        }
        userInfoCityDialog.show();
    }
    
}
