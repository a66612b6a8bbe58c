/*
 * Supplies the two lists of a city picker: a left column of provinces headed by a fixed recommend
 * entry, and a right column showing either the cities of the chosen province or, for recommend,
 * the located district followed by recent picks. Province data comes first from the in-memory
 * cache and then from the network, but setCityView accepts only the first non-empty list, so the
 * left column is built once per presenter. Recent picks are stored as JSON in the "world"
 * preferences file, newest first and capped at six.
 */
package com.garnoza.county.home.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.cache.AppCacheUtils;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.home.listener.SelectCityListener;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.CityModel;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityListener> {
    private Context context;

    /**
     * 选择界面左侧数据
     */
    private List<SelectCityBean> selectCityData = new ArrayList<>();
    /**
     * 选择界面右侧内容数据
     */
    private List<SelectCityBean> cityContentData = new ArrayList<>();
    /**
     * Set by the first non-empty province list; while it is non-null, later lists are ignored.
     */
    private ArrayList<ProvinceBean> provinceBeans;
    private IHomeModel iHomeModel = new HomeModelImpl();
    private UserModel userMode = new UserModelImpl();
    /**
     * Recent picks as last read by getHistoryData and edited by addSearchLog.
     */
    private List<SelectCityBean> historyList = new ArrayList<>();

    /**
     * Located district and province, set by the view before loadContent shows the recommend
     * column.
     */
    private String district;
    private String province;

    public SelectCityPresenter(SelectCityListener mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }


    /**
     * 加载城市选择列表数据
     */
    public void loadCityData() {
        // Shows cached provinces at once if present, then always asks the network. If the cache
        // already built the view, the network result only refreshes the cache.
        CityModel cityModel = (CityModel) AppCacheUtils.Instance().getObjectCache("CityModel");
        if(cityModel != null && cityModel.data != null && cityModel.data.size() > 0){
            ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) cityModel.data.get(0).children;
            setCityView(list);
        }
        loadData();
    }

    private void loadData() {
        userMode.getAddressList(context, new ResListener<CityModel>() {
            @Override
            public void onSuccess(CityModel model) {
                if (model != null && model.data != null && model.data.size() > 0) {
                    if (model != null && model.data != null && model.data.size() > 0) {
                        // Only the children of the first top-level entry are used as provinces.
                        ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) model.data.get(0).children;
                        setCityView(list);
                        AppCacheUtils.Instance().putCache("CityModel", model);
                    }
                }

            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });

    }

    public void setCityView(ArrayList<ProvinceBean> cityView) {
        if (cityView != null && cityView.size() > 0 && this.provinceBeans == null) {
            this.provinceBeans = cityView;
            loadRecommend();
        }
    }

    /**
     * 数据设置
     */
    private void loadRecommend() {
        // The left column starts with a pre-selected recommend entry with id 1232, followed by one
        // entry per province that carries its cities. The list is stored and sent only while a
        // view is attached.
        List<SelectCityBean> list = new ArrayList<>();
        //第一次设置默认选择推荐
        SelectCityBean selectCityBean = new SelectCityBean(SelectCityBean.TYPE_CITY_RECOMMEND, "推荐", "1232");
        selectCityBean.isSelect = true;
        list.add(selectCityBean);
        if (provinceBeans != null) {
            for (ProvinceBean p : provinceBeans) {
                list.add(new SelectCityBean(SelectCityBean.TYPE_CITY_RECOMMEND, p.getName(), p.getArea_id(), p.getChildren()));
            }
        }
        if (mvpView != null) {
            selectCityData.addAll(list);
            mvpView.loadMoreComplete(list);
        }
    }

    /**
     * 加载城市下拉列表数据
     *
     * @param itemCode
     * @param provinceBean
     */
    public void loadContent(String itemCode, SelectCityBean provinceBean) {
        // Id 1232 is the recommend entry built by loadRecommend. Any other id needs the province
        // bean with its children, or nothing happens. The right-column list is replaced, not
        // appended.
        if ("1232".equals(itemCode)) {//推荐
            getRecommendContent(this.district);
        } else {
            if (provinceBean != null && provinceBean.children != null) {
                List<SelectCityBean> list = new ArrayList<>();
                for (CityBean c : provinceBean.children) {
                    list.add(new SelectCityBean(SelectCityBean.TYPE_CITY_IMG, provinceBean.column_name, c.getName(), c.getArea_id(),c.back_img_url,c.getChildren()));
                }
                if (mvpView != null) {
                    cityContentData.clear();
                    cityContentData.addAll(list);
                    mvpView.loadMoreComplete2(list);
                }
            }
        }

    }

    //推荐城市数据
    private void getRecommendContent(String district) {
        // The recommend column is a GPS row with the district and province, then a header row for
        // recent picks, then the stored picks if there are any.
        List<SelectCityBean> list = new ArrayList<>();
        SelectCityBean bean = new SelectCityBean(SelectCityBean.TYPE_CITY_GPS, district);
        bean.province = province;
        list.add(bean);
        List<SelectCityBean> historyList = getHistoryData();

        list.add(new SelectCityBean(SelectCityBean.TYPE_CITY_LATELY));

        if (historyList != null) {
            list.addAll(historyList);
        }
        if (mvpView != null) {
            cityContentData.clear();
            cityContentData.addAll(list);
            mvpView.loadMoreComplete2(list);
        }
    }

    /**
     * 获取历史记录数据
     *
     * @return
     */
    public List<SelectCityBean> getHistoryData() {
        // Reads and parses the stored picks and keeps them in historyList. It returns null, not an
        // empty list, when nothing usable is stored.
        String allHistoryData = context.getSharedPreferences("world", Context.MODE_PRIVATE).getString("search_city_history", "");
        if (!TextUtils.isEmpty(allHistoryData)) {
            historyList = new Gson().fromJson(allHistoryData, new TypeToken<ArrayList<SelectCityBean>>() {
            }.getType());
            if (historyList != null && historyList.size() > 0) {
                return historyList;
            }
        }
        return null;
    }

    /**
     * 保存历史记录数据
     */
    private void setHistoryData(Context context,List<SelectCityBean> list) {
        if (list != null) {
            String history = new Gson().toJson(list);
            SharedPreferences sp = context.getSharedPreferences("world", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("search_city_history", history);
            // commit writes synchronously, so the caller waits for the disk write.
            editor.commit();
        }
    }

    /**
     * 添加到历史记录中
     *
     * @param selectCityBean
     */
    public void addSearchLog(SelectCityBean selectCityBean) {
        if (selectCityBean == null || TextUtils.isEmpty(selectCityBean.column_name)) {
            return;
        }
        // The entry is retyped as a plain name row before it is stored.
        selectCityBean.itemType = SelectCityBean.TYPE_CITY_NAME;
        // Works on the list last read by getHistoryData. Without that read it starts from an empty
        // list, and the save replaces what was stored.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        // An earlier pick with the same column_name is taken out before the new one goes to the
        // front.
        for (int i = 0; i < historyList.size(); i++) {
            SelectCityBean searchHistoryBean = historyList.get(i);
            if (selectCityBean.column_name.equals(searchHistoryBean.column_name)) {
                historyList.remove(i);
            }
        }
        historyList.add(0, selectCityBean);
        // Keeps at most six entries: with six stored, a new pick makes seven and the oldest, at
        // the end, is dropped.
        if (historyList.size() > 6) {
            historyList.remove(historyList.size() - 1);
        }
        setHistoryData(context,historyList);
    }


    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public List<SelectCityBean> getSelectCityData() {
        return selectCityData;
    }

    public List<SelectCityBean> getCityContentData() {
        return cityContentData;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
