/*
 * Lets the user pick a service category in three levels by reusing CityPickerView: top-level
 * categories fill the province wheel, their children the city wheel and the third level the
 * district wheel. Category data comes either from a ServerTypeModel passed in or, if that is
 * absent or empty, from IServerModel.getServerList. The conventServerClass, addServerType2 and
 * addServerType3 chain converts it into a tree of ProvinceBean, CityBean and DistrictBean.
 * setCityView hands the first tree to the picker and records it in mProvinceBeanArrayList, which
 * also gates the confirm button.
 */
package com.garnoza.county.server.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.garnoza.county.R;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerTypeBean2;
import com.garnoza.county.server.bean.ServerTypeBean3;
import com.garnoza.county.server.bean.ServerTypeModel;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.DistrictBean;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.overlay.CityPickerView;
import com.garnoza.county.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务分类
 */
public class ServerTypeDialog extends Dialog implements View.OnClickListener {
    private CityPickerView cityPicker;
    private ArrayList<ProvinceBean> mProvinceBeanArrayList;

    // 当前一级分类的名称
    private String serverTypeName1 = "";

    // 当前二级分类的名称
    private String serverTypeName2 = "";

    // 当前三级分类的名称
    private String serverTypeName3 = "";

    private Context context;
    private AVLoadingIndicatorView av_user_loading;
    private CityPickerView.OnCityItemClickListener onCityItemClickListener;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private IServerModel iServerModel;
    private ServerTypeModel serverTypeModel;

    public ServerTypeDialog(Context context,
            CityPickerView.OnCityItemClickListener onCityItemClickListener, ServerTypeModel serverTypeModel, String serverTypeName1, String serverTypeName2, String serverTypeName3) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.onCityItemClickListener = onCityItemClickListener;
        // This constructor keeps the caller's ServerTypeModel, so loadServerData can skip the
        // network when it already holds categories.
        this.iServerModel = new IServerModel();
        this.serverTypeModel = serverTypeModel;
        this.serverTypeName1 = serverTypeName1;
        this.serverTypeName2 = serverTypeName2;
        this.serverTypeName3 = serverTypeName3;
        init();
    }

    public ServerTypeDialog(Context context,
            CityPickerView.OnCityItemClickListener onCityItemClickListener, String serverType) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.onCityItemClickListener = onCityItemClickListener;
        if (!TextUtils.isEmpty(serverType)) {
            // A value such as "Repair-Plumbing" fills the first two names and leaves the third
            // empty; parts beyond the third hyphen-separated one are ignored.
            String[] cs = serverType.split("-");
            if (cs != null) {
                if (cs.length >= 1) {
                    serverTypeName1 = cs[0];
                }
                if (cs.length >= 2) {
                    serverTypeName2 = cs[1];
                }
                if (cs.length >= 3) {
                    serverTypeName3 = cs[2];
                }
            }
        }
        // serverTypeModel stays null with this constructor, so loadServerData always fetches from
        // the server.
        iServerModel = new IServerModel();
        init();
    }

    /**
     * 初始化场景布局
     */
    public void init() {
        //获得LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局到对话框
        View conentView = inflater.inflate(R.layout.layout_user_city_pop, null);
        View vparent = conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);
        setContentView(conentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        lp1.gravity = Gravity.BOTTOM;
        setCancelable(true);
        initView(conentView);
        // loadServerData runs after initView because setCityView needs cityPicker, which initView
        // creates.
        loadServerData();
    }

    private void initView(View conentView) {
        TextView tv_user_cancel = (TextView) conentView.findViewById(R.id.tv_user_cancel);
        tv_user_cancel.setOnClickListener(this);
        TextView tv_user_success = (TextView) conentView.findViewById(R.id.tv_user_success);
        tv_user_success.setOnClickListener(this);

        mViewProvince = (WheelView) conentView
                .findViewById(R.id.id_province);
        mViewCity = (WheelView) conentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) conentView.findViewById(R.id.id_district);
        // The three stored names are passed as province, city and district to preselect; empty
        // strings are passed when nothing was given.
        cityPicker = new CityPickerView.Builder(context)
                .textSize(18)
                .confirTextColor("#199eff")
                .cancelTextColor("#199eff")
                .province(serverTypeName1)
                .city(serverTypeName2)
                .district(serverTypeName3)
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
        cityPicker.setOnCityItemClickListener(onCityItemClickListener);
        av_user_loading = (AVLoadingIndicatorView) conentView.findViewById(R.id.av_user_loading);
    }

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
            case R.id.tv_user_cancel:// 取消
                dismiss();
                break;
            case R.id.tv_user_success:// 确定
                // mProvinceBeanArrayList is set only once data has reached setCityView, so confirm
                // does nothing until categories have loaded.
                if (mProvinceBeanArrayList != null) {
                    cityPicker.onSelected();
                }
                break;
        }
    }

    public void loadServerData() {
        // Preloaded categories are used only when the list is non-empty; a null model, null list
        // or empty list falls back to loadData.
        if (serverTypeModel != null && serverTypeModel.res != null && serverTypeModel.res.size() > 0) {
            ArrayList<ProvinceBean> list = conventServerClass(serverTypeModel.res);
            setCityView(list);
        } else {
            loadData();
        }
    }

    private void loadData() {
        iServerModel.getServerList(new ResListener<ServerTypeModel>() {
            @Override
            public void onSuccess(ServerTypeModel o) {
                // A null or empty reply is ignored, so the wheels stay unfilled.
                if (o != null && o.res != null && o.res.size() > 0) {
                    if (av_user_loading != null) {
                        // The loading view's context is cast to Activity; if it is finishing, the
                        // reply is dropped instead of updating its views.
                        Activity activity = (Activity) av_user_loading.getContext();
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                    ArrayList<ProvinceBean> list = conventServerClass(o.res);
                    setCityView(list);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // The error is shown only while this dialog is still on screen, and the loading
                // indicator is hidden first.
                if (isShowing()) {
                    if (av_user_loading != null) {
                        av_user_loading.setVisibility(View.GONE);
                    }
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent,
                            context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    private ArrayList<ProvinceBean> conventServerClass(List<ServerTypeBean2> list) {
        ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
        for (ServerTypeBean2 serverTypeBean : list) {
            ProvinceBean provinceBean = new ProvinceBean();
            // Top-level cid and title become the province id and name.
            provinceBean.setArea_id(serverTypeBean.cid);
            provinceBean.setName(serverTypeBean.title);
            addServerType2(provinceBean, serverTypeBean.classifi);
            provinceBeans.add(provinceBean);
        }
        return provinceBeans;
    }

    /**
     * Second-level entries are read as ServerTypeBean3, and each one's classifi list becomes its
     * third level.
     */
    private void addServerType2(ProvinceBean provinceBean, List<ServerTypeBean3> server2) {
        ArrayList<CityBean> children = new ArrayList<>();
        if (server2 != null && server2.size() > 0) {
            for (ServerTypeBean3 serverTypeBean2 : server2) {
                CityBean cityBean = new CityBean();
                cityBean.setArea_id(serverTypeBean2.cid);
                cityBean.setName(serverTypeBean2.title);
                addServerType3(cityBean, serverTypeBean2.classifi);
                children.add(cityBean);
            }
        } else {
            // With no second level, one placeholder entry with an empty id is added so the city
            // and district wheels always have an item.
            CityBean cityBean = new CityBean();
            cityBean.setArea_id("");
            cityBean.setName("暂无分类");
            addServerType3(cityBean, new ArrayList<ServerTypeBean3>());
            children.add(cityBean);
        }
        provinceBean.setChildren(children);
    }

    private void addServerType3(CityBean cityBean, List<ServerTypeBean3> server3) {
        ArrayList<DistrictBean> districtBeans = new ArrayList<>();
        if (server3 != null && server3.size() > 0) {
            for (ServerTypeBean3 serverTypeBean3 : server3) {
                DistrictBean districtBean = new DistrictBean();
                districtBean.setArea_id(serverTypeBean3.cid);
                districtBean.setName(serverTypeBean3.title);
                districtBeans.add(districtBean);
            }
        } else {
            // Same placeholder rule for the third level: an empty or null list yields one entry
            // with an empty id.
            DistrictBean districtBean = new DistrictBean();
            districtBean.setArea_id("");
            districtBean.setName("暂无分类");
            districtBeans.add(districtBean);
        }
        cityBean.setChildren(districtBeans);
    }

    private void setCityView(ArrayList<ProvinceBean> provinceBeanArrayList) {
        // Only the first tree initializes the picker, because mProvinceBeanArrayList is empty just
        // until then; later calls only replace the stored list and leave the filled wheels as they
        // are.
        if (mProvinceBeanArrayList == null || mProvinceBeanArrayList.size() <= 0) {
            cityPicker.initProvinceDatas(context, provinceBeanArrayList);
            try {
                // A failure in setUpData is printed and swallowed, and the loading indicator is
                // hidden either way.
                cityPicker.setUpData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (av_user_loading != null) {
                av_user_loading.setVisibility(View.GONE);
            }
        }
        mProvinceBeanArrayList = provinceBeanArrayList;
    }
}
