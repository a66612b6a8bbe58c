/*
 * A city picker with two lists: a left column of items and a three-column grid of cities for the
 * chosen item. initView wires both adapters to lists taken from SelectCityPresenter, and initData
 * starts loading and passes the stored location to the presenter. The presenter reports back
 * through loadMoreComplete and loadMoreComplete2, which only redraw. Choosing a city logs it,
 * posts an e_message_update_city EventBus event carrying province, city and district, and closes
 * the host activity. The fragment is registered on EventBus from onCreate to onDestroy and reacts
 * to that same tag by logging the received location and finishing.
 */
package com.garnoza.county.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.home.adapter.SelectCityAdapter;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.home.listener.SelectCityListener;
import com.garnoza.county.home.presenter.SelectCityPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.PreferenceHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 城市选择页面
 */
public class SelectCityFragment extends BaseMvpFragment<SelectCityPresenter> implements
        SelectCityListener, View.OnClickListener, SelectCityAdapter
                .SelectCityListener {

    private static final String TAG = SelectCityFragment.class.getSimpleName();


    @BindView(R.id.rv_city_item)
    RecyclerView rv_city_item;
    @BindView(R.id.rv_city_content)
    RecyclerView rv_city_content;
    /**
     * Adapter for the left column; its click listener is set in setListener.
     */
    private SelectCityAdapter selectCityAdapter;
    /**
     * Adapter for the grid. Its SelectCityListener is this fragment, so taps on cities come back
     * through selectCity.
     */
    private SelectCityAdapter cityContentAdapter;


    public static SelectCityFragment newInstance() {
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        return selectCityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, not only while visible.
        EventBus.getDefault().register(this);

    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_city, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Both adapters wrap lists obtained from the presenter. The completion callbacks below
        // pass no new list to them; they only call notifyDataSetChanged.
        selectCityAdapter = new SelectCityAdapter(mvpPresenter
                .getSelectCityData());
        rv_city_item.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_city_item.setAdapter(selectCityAdapter);


        cityContentAdapter = new SelectCityAdapter(mvpPresenter
                .getCityContentData());
        cityContentAdapter.setSelectCityListener(this);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_city_content.setLayoutManager(manager);
        rv_city_content.setAdapter(cityContentAdapter);
        //设置header类型item占三列
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // City names and hot city names take one of the three columns. Every other type
                // spans all three.
                int type = cityContentAdapter.getItemViewType(position);
                if (type == SelectCityBean.TYPE_CITY_NAME || type == SelectCityBean.TYPE_CITY_HOT_NAME) {
                    return 1;
                }
                return 3;
            }
        });


        TextView tv_operation = (TextView) rootView.findViewById(R.id.tv_operation);
        tv_operation.setOnClickListener(this);
        TextView tv_city_search = (TextView) rootView.findViewById(R.id.tv_city_search);
        tv_city_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order: start loading the left column, pass the saved province and district (null if
        // never stored) to the presenter, then load the grid for a fixed id with no selected item.
        mvpPresenter.loadCityData();
        final String province = PreferenceHelper.getInstance().getStringShareData("location_province2",
                null);
        mvpPresenter.setProvince(province);
        final String district = PreferenceHelper.getInstance().getStringShareData("location_district2",
                null);
        mvpPresenter.setDistrict(district);
        mvpPresenter.loadContent("1232", null);
    }

    @Override
    protected void setListener() {
        selectCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectCityBean selectCityBean = (SelectCityBean) selectCityAdapter.getData().get
                        (position);
                // Every item whose column_name equals the tapped one is marked selected and all
                // others are cleared, so items sharing a name are all highlighted together.
                for (SelectCityBean bean : selectCityAdapter.getData()) {
                    if (bean.column_name.equals(selectCityBean.column_name)) {
                        bean.isSelect = true;
                    } else {
                        bean.isSelect = false;
                    }
                }
                selectCityAdapter.notifyDataSetChanged();
                // Loads the grid for the tapped item's column_id, passing the item itself along.
                mvpPresenter.loadContent(selectCityBean.column_id, selectCityBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation://切换
                // Closes the host activity without choosing a city.
                getActivity().finish();
                break;
            case R.id.tv_city_search://搜索
                // Opens the user-info screen in its search-city mode.
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_SEARCH_CITY);
                break;
            default:
                break;
        }
    }

    @Override
    protected SelectCityPresenter createPresenter() {
        return new SelectCityPresenter(this, getActivity());
    }

    @Override
    public void loadMoreComplete(List<SelectCityBean> columns) {
        // The columns argument is not read; the adapter is redrawn from the list it already holds.
        if (!isFinishing()) {
            selectCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete2(List<SelectCityBean> columns) {
        if (!isFinishing()) {
            cityContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectCity(SelectCityBean channel) {
        if (!TextUtils.isEmpty(channel.column_name)) {
            mvpPresenter.addSearchLog(channel);
            Intent intent = new Intent();
            intent.putExtra("location_province", channel.province);
            intent.putExtra("location_city", channel.city);
            intent.putExtra("location_district", channel.column_name);
            EventBus.getDefault().post(new EventAction(intent, "e_message_update_city"));

            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if (isFinishing()) return;
        if ("e_message_update_city".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing()) return;
            String province = actiontag.getIntent().getStringExtra("location_province");
            String city = actiontag.getIntent().getStringExtra("location_city");
            String district = actiontag.getIntent().getStringExtra("location_district");
            SelectCityBean selectCityBean = new SelectCityBean();
            selectCityBean.column_name = district;
            selectCityBean.province = province;
            selectCityBean.city = city;
            mvpPresenter.addSearchLog(selectCityBean);
            mContext.finish();
        }
    }
}
