/*
 * Builds the province and city picker from the address tree, whose first node's children are the
 * provinces. loadCityData shows the cached CityModel if one exists, then always requests the list
 * from the server and caches the answer. setCityView accepts only the first non-empty province
 * list, so a later server answer updates the cache but not the screen. The first province is
 * selected, and its cities are sent to the view before the province list itself.
 */
package com.garnoza.county.search.presenter;

import android.content.Context;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.cache.AppCacheUtils;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.SearchOriginListener;
import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.CityModel;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SearchOriginPresenter extends BasePresenter<SearchOriginListener> {

    private UserModel userMode;
    private List<SelectCityBean> selectCityData = new ArrayList<>();
    private List<SelectCityBean> cityContentData = new ArrayList<>();
    private ArrayList<ProvinceBean> provinceBeans;
    private Context context;

    public SearchOriginPresenter(SearchOriginListener mvpView, Context context) {
        super(mvpView);
        userMode = new UserModelImpl();
        this.context = context;
    }

    public List<SelectCityBean> getSelectCityData() {
        return selectCityData;
    }

    public void loadCityData() {

        // loadData writes this cache entry under the same key; on a first run the entry is absent,
        // and only the server result fills the screen.
        CityModel cityModel = (CityModel) AppCacheUtils.Instance().getObjectCache("CityModel");

        if (cityModel != null) {
            if (cityModel != null && cityModel.data != null && cityModel.data.size() > 0) {
                ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) cityModel.data.get(0).children;
                setCityView(list);
            }
        }
        loadData();
    }

    public void setCityView(ArrayList<ProvinceBean> provinceBeans) {

        if (provinceBeans != null && provinceBeans.size() > 0) {

            // This guard builds the recommendation list once; without it, each call would append
            // another copy of every province to selectCityData.
            if (this.provinceBeans == null) {
                this.provinceBeans = provinceBeans;
                loadRecommend();
            }
        }
    }

    /**
     * 设置推荐
     */
    private void loadRecommend() {

        List<SelectCityBean> list = new ArrayList<>();

        if (provinceBeans != null) {
            for (ProvinceBean p : provinceBeans) {
                list.add(new SelectCityBean(SelectCityBean.TYPE_CITY_RECOMMEND, p.getName(), p.getArea_id(), p.getChildren()));
            }
        }
        if (mvpView != null) {
            if (list!=null){
                if (list.size() > 0) {
                    // Marking index 0 keeps the selection flag in step with the cities loaded for
                    // it.
                    list.get(0).isSelect = true;
                    loadContent(list.get(0));
                }
            }
            // The list is appended rather than replaced; the guard in setCityView means this runs
            // once per presenter.
            selectCityData.addAll(list);
            mvpView.loadMoreComplete(list);
        }
    }

    public List<SelectCityBean> getCityContentData() {
        return cityContentData;
    }

    private void loadData() {

        userMode.getAddressList(context, new ResListener<CityModel>() {
            @Override
            public void onSuccess(CityModel o) {
                 if (o != null && o.data != null && o.data.size() > 0) {
                     if (o != null && o.data != null && o.data.size() > 0) {

                        ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) o.data.get(0).children;
                        setCityView(list);
                        // The answer is cached even when setCityView ignores it, so the next
                        // loadCityData starts from this newer data.
                        AppCacheUtils.Instance().putCache("CityModel", o);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {

                // Errors show a one-button dialog with the server message, but only while a view
                // is attached.
                if (mvpView != null) {
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm),
                            null);
                }
            }
        });
    }

    public void loadContent(SelectCityBean provinceBean) {

        // A null bean, or one with no children, leaves the current city list and the view
        // unchanged.
        if (provinceBean != null && provinceBean.children != null) {
            List<SelectCityBean> list = new ArrayList<>();

            for (CityBean c : provinceBean.children) {
                list.add(new SelectCityBean(SelectCityBean.TYPE_CITY_IMG, provinceBean.column_name, c.getName(), c.getArea_id(), c.back_img_url, c.getChildren()));
            }
            if (mvpView != null) {
                // Content is replaced rather than appended, since it shows the cities of one
                // province at a time.
                cityContentData.clear();
                cityContentData.addAll(list);
                mvpView.loadMoreComplete2(list);
            }
        }
    }
}
