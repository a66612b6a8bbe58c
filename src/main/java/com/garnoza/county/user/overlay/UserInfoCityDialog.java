/*
 * Shows a bottom dialog with three linked wheels for picking a province, city and district. The
 * choice goes either to a CityPickerView listener passed in by the caller or, by default, to an
 * IUserInfoEditListener as one "province-city-district" string. Each constructor stores the
 * preselected names and then runs init, which builds the views, sets up the picker and loads
 * region data. Data comes first from a passed CityModel or the "CityModel" cache entry, and then
 * from a network request whose result is cached again. Only the first non-empty province list
 * fills the wheels, and confirm asks the picker for its selection once data exists.
 */
package com.garnoza.county.user.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.garnoza.county.R;
import com.garnoza.county.common.cache.AppCacheUtils;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.CityModel;
import com.garnoza.county.user.bean.DistrictBean;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.listenter.IUserInfoEditListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.view.wheelview.WheelView;

import java.util.ArrayList;

public class UserInfoCityDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private IUserInfoEditListener iUserInfoEditListener;
    private AVLoadingIndicatorView av_user_loading;
    private UserModel userMode;
    private CityPickerView cityPicker;
    private CityPickerView.OnCityItemClickListener onCityItemClickListener;
    /**
     * The three wheels are found in the inflated layout and handed to the picker builder, which
     * fills and drives them; nothing here populates them directly.
     */
    private WheelView mViewProvince, mViewCity, mViewDistrict;
    /**
     * Region data supplied by the second constructor; when it holds entries, loadCityData uses it
     * instead of the cached copy.
     */
    private CityModel cityModel;
    /**
     * Preselected names passed to the picker builder in initView; each constructor assigns them
     * before calling init so the builder sees them.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Edits the user's city through IUserInfoEditListener; the given string is kept only in mCity
     * and is not split, so province, city and district keep their initial values for preselection.
     */
    public UserInfoCityDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String city) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.mCity = city;

        userMode = new UserModelImpl();
        init();
    }

    /**
     * For callers that already hold region data and the three names; the picker reports to the
     * given listener rather than to an edit listener.
     */
    public UserInfoCityDialog(Context context, CityPickerView.OnCityItemClickListener onCityItemClickListener, CityModel cityModel, String province, String city, String district) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.onCityItemClickListener = onCityItemClickListener;
        this.cityModel = cityModel;
        this.province = province;
        this.city = city;
        this.district = district;

        userMode = new UserModelImpl();
        init();
    }

    /**
     * Splits a "province-city-district" string to preselect the wheels, e.g. "A-B-C" gives
     * province A, city B and district C, while "A-B" leaves district at its initial value; an
     * empty or null string preselects nothing.
     */
    public UserInfoCityDialog(Context context, CityPickerView.OnCityItemClickListener onCityItemClickListener, String city) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.onCityItemClickListener = onCityItemClickListener;
        if (!TextUtils.isEmpty(city)) {
            String[] cs = city.split("-");
            if (cs != null) {
                if (cs.length >= 1) {
                    this.province = cs[0];
                }
                if (cs.length >= 2) {
                    this.city = cs[1];
                }
                if (cs.length >= 3) {
                    this.district = cs[2];
                }
            }
        }

        userMode = new UserModelImpl();
        init();
    }

    public void init() {
        View conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_user_city_pop, null);

        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        // Width is the screen's shorter side, so a 1080x2340 portrait screen and a 2340x1080
        // landscape screen both give a 1080-pixel panel.
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);

        setContentView(conentView);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setCancelable(true);

        initView(conentView);

        // Loading runs after initView because setCityView calls into cityPicker, which initView
        // creates.
        loadCityData();
    }

    private void initView(View conentView) {
        TextView tv_user_cancel = (TextView) conentView.findViewById(R.id.tv_user_cancel);
        tv_user_cancel.setOnClickListener(this);
        TextView tv_user_success = (TextView) conentView.findViewById(R.id.tv_user_success);
        tv_user_success.setOnClickListener(this);

        mViewProvince = (WheelView) conentView.findViewById(R.id.id_province);
        mViewCity = (WheelView) conentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) conentView.findViewById(R.id.id_district);
        // The province wheel wraps around while city and district do not; seven rows are visible
        // on each wheel.
        cityPicker = new CityPickerView.Builder(context)
                .textSize(18)
                .confirTextColor("#199eff")
                .cancelTextColor("#199eff")
                .province(province)
                .city(city)
                .district(district)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .viewProvince(mViewProvince)
                .viewCity(mViewCity)
                .viewDistrict(mViewDistrict)
                .build();
        // A caller listener replaces the default handler entirely, so in that case this dialog
        // neither builds the joined string nor dismisses itself on confirm.
        if (onCityItemClickListener != null) {
            cityPicker.setOnCityItemClickListener(onCityItemClickListener);
        } else {
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // Joins the picked names with "-", the same format the third constructor
                    // splits, and keeps the result in mCity before handing it on.
                    mCity = province.getName() + "-" + city.getName() + "-" + district.getName();
                    if (iUserInfoEditListener != null) {
                        iUserInfoEditListener.setValue(mCity);
                    }
                    dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        av_user_loading = (AVLoadingIndicatorView) conentView.findViewById(R.id.av_user_loading);
    }

    /**
     * Current city string: set by the first constructor and replaced on every selection handled by
     * the default listener.
     */
    private String mCity;

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_cancel:
                dismiss();
                break;
            case R.id.tv_user_success:
                // Confirm does nothing until setCityView has stored a province list, so the picker
                // is never asked for a selection before its wheels have data.
                if (mProvinceBeanArrayList != null) {
                    cityPicker.onSelected();
                }
                break;
        }
    }

    /**
     * Passed or cached data fills the wheels at once; the network request in loadData always
     * follows, even when local data was found.
     */
    public void loadCityData() {
        if (cityModel != null && cityModel.data != null && cityModel.data.size() > 0) {
            ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) cityModel.data.get(0).children;
            setCityView(list);
        } else {
            // Falls back to the object saved under "CityModel" by an earlier successful request.
            CityModel model = (CityModel) AppCacheUtils.Instance().getObjectCache("CityModel");
            if (model != null && model.data != null && model.data.size() > 0) {
                ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) model.data.get(0).children;
                setCityView(list);
            }
        }
        loadData();
    }

    private void loadData() {
        userMode.getAddressList(context, new ResListener<CityModel>() {
            @Override
            public void onSuccess(final CityModel cityModel) {
                if (cityModel != null && cityModel.data != null && cityModel.data.size() > 0) {
                    if (av_user_loading != null) {
                        // The loading view's context is treated as the host Activity; once that is
                        // finishing, the response is dropped and neither the wheels nor the cache
                        // change.
                        Activity activity = (Activity) av_user_loading.getContext();
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                    if (cityModel != null && cityModel.data != null && cityModel.data.size() > 0) {
                        ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) cityModel.data.get(0).children;
                        setCityView(list);
                        // The cache is rewritten on every successful response, so a later dialog
                        // starts from this data even if this one kept earlier wheels.
                        AppCacheUtils.Instance().putCache("CityModel", cityModel);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // Errors are reported only while the dialog is showing, so a failure after
                // dismissal produces no prompt.
                if (UserInfoCityDialog.this.isShowing()) {
                    if (av_user_loading != null) {
                        av_user_loading.setVisibility(View.GONE);
                    }
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    private ArrayList<ProvinceBean> mProvinceBeanArrayList;

    /**
     * Only the first non-empty list initializes the picker; a later list, such as a network result
     * arriving after cached data, just replaces the field and leaves the wheels unchanged.
     * Failures in setUpData are printed and swallowed, and the loading view is hidden either way.
     */
    private void setCityView(ArrayList<ProvinceBean> provinceBeanArrayList) {
        if (mProvinceBeanArrayList == null || mProvinceBeanArrayList.size() <= 0) {
            cityPicker.initProvinceDatas(context, provinceBeanArrayList);
            try {
                cityPicker.setUpData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (av_user_loading != null) {
                av_user_loading.setVisibility(View.GONE);
            }
        }
        // Stored even when the picker was not reinitialized; onClick checks it to decide whether a
        // selection can be taken.
        mProvinceBeanArrayList = provinceBeanArrayList;
    }
}
