/*
 * Drives three caller-supplied wheel views as a linked province, city and district picker over a
 * tree of ProvinceBean, CityBean and DistrictBean. The caller builds it with Builder, passes data
 * with initProvinceDatas, then calls setUpData, in that order, since setUpData reads the arrays
 * that initProvinceDatas fills. The three bean arrays mirror what each wheel currently shows:
 * scrolling a wheel calls onChanged, which rebuilds the arrays and adapters of the wheels below
 * it. onSelected reads each wheel's current index against those arrays and hands the three items
 * to the listener.
 */
package com.garnoza.county.user.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garnoza.county.user.bean.CityBean;
import com.garnoza.county.user.bean.DistrictBean;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.view.wheelview.OnWheelChangedListener;
import com.garnoza.county.view.wheelview.WheelView;
import com.garnoza.county.view.wheelview.adapter.ArrayWheelAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器：驱动调用方布局里的三个 WheelView，
 * 滚动省时刷新市，滚动市时刷新区，onSelected() 把当前三项交给监听器。
 */
public class CityPickerView implements OnWheelChangedListener {

    private Context context;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private int textSize;
    private int textColor;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrictName;
    private boolean isProvinceCyclic;
    private boolean isCityCyclic;
    private boolean isDistrictCyclic;
    private int visibleItems;
    private int padding;
    private boolean showProvinceAndCity;

    private ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<>();
    /**
     * Each array is kept in step with the adapter of its wheel, so a wheel's current index points
     * into it; all start empty so current and indexOf never meet a null array.
     */
    private ProvinceBean[] mProvinceBeen = new ProvinceBean[0];
    private CityBean[] mCityBeen = new CityBean[0];
    private DistrictBean[] mDistrictBeen = new DistrictBean[0];

    /**
     * May stay null; onSelected then returns without reading the wheels.
     */
    private OnCityItemClickListener listener;

    /**
     * onSelected in this class always passes three non-null beans, with empty-named placeholders
     * for missing levels.
     */
    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    /**
     * Copies the builder's values at build time. setUpData calls methods on all three wheels, so
     * viewProvince, viewCity and viewDistrict must all be given, even when the district wheel is
     * hidden.
     */
    private CityPickerView(Builder builder) {
        this.context = builder.mContext;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.defaultCityName = builder.defaultCityName;
        this.defaultDistrictName = builder.defaultDistrictName;
        this.isProvinceCyclic = builder.isProvinceCyclic;
        this.isCityCyclic = builder.isCityCyclic;
        this.isDistrictCyclic = builder.isDistrictCyclic;
        this.visibleItems = builder.visibleItems;
        this.padding = builder.padding;
        this.showProvinceAndCity = builder.showProvinceAndCity;
        this.mViewProvince = builder.viewProvince;
        this.mViewCity = builder.viewCity;
        this.mViewDistrict = builder.viewDistrict;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置省份数据（各省带着自己的市、区）
     */
    public void initProvinceDatas(Context context, ArrayList<ProvinceBean> provinceBeans) {
        // Replaces the context taken from the builder; every adapter made after this uses the new
        // one.
        this.context = context;
        // A null list becomes empty, so the province wheel gets no items and every later current
        // lookup on it returns null.
        mProvinceBeanArrayList = provinceBeans != null ? provinceBeans : new ArrayList<ProvinceBean>();
        // ArrayList.toArray copies, so later changes to the list do not reach the wheel until this
        // is called again and setUpData reruns.
        mProvinceBeen = mProvinceBeanArrayList.toArray(new ProvinceBean[mProvinceBeanArrayList.size()]);
    }

    /**
     * 把数据装上滚轮，并停在默认的省、市、区上
     */
    public void setUpData() {
        // Hiding the district wheel does not stop it being filled and listened to below; only
        // onSelected ignores it.
        mViewDistrict.setVisibility(showProvinceAndCity ? View.GONE : View.VISIBLE);

        mViewProvince.setViewAdapter(newAdapter(mProvinceBeen));
        // The province index must be set before updateCities, which reads the province wheel's
        // current item to pick the cities.
        mViewProvince.setCurrentItem(indexOf(mProvinceBeen, defaultProvinceName));
        // All three wheels report to this one onChanged, which tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        mViewProvince.setVisibleItems(visibleItems);
        mViewCity.setVisibleItems(visibleItems);
        mViewDistrict.setVisibleItems(visibleItems);
        mViewProvince.setCyclic(isProvinceCyclic);
        mViewCity.setCyclic(isCityCyclic);
        mViewDistrict.setCyclic(isDistrictCyclic);

        // City before district: updateAreas reads the city wheel's index into the mCityBeen that
        // updateCities has just rebuilt. E.g. a default city that is not under the chosen province
        // gets index 0, so its first city and that city's districts show.
        updateCities(defaultCityName);
        updateAreas(defaultDistrictName);
    }

    /**
     * 省变了：换市的数据，市回到默认项（没有则第一项），再换区
     */
    private void updateCities(String cityName) {
        // The province comes from the wheel's index, not from a saved selection, so this works
        // after a scroll or after the default is set.
        ProvinceBean province = current(mProvinceBeen, mViewProvince);
        List<CityBean> cities = province != null ? province.getChildren() : null;
        // A province whose children list is null gives an empty array, so the city wheel shows
        // nothing and the district step that follows also ends up empty.
        mCityBeen = cities != null ? cities.toArray(new CityBean[cities.size()]) : new CityBean[0];
        mViewCity.setViewAdapter(newAdapter(mCityBeen));
        // onChanged passes null here, so the saved default city only applies during setUpData;
        // after a scroll the city always goes back to index 0.
        mViewCity.setCurrentItem(indexOf(mCityBeen, cityName));
    }

    /**
     * 市变了：换区的数据
     */
    private void updateAreas(String districtName) {
        CityBean city = current(mCityBeen, mViewCity);
        List<DistrictBean> districts = city != null ? city.getChildren() : null;
        // Runs even when the district wheel is hidden, so mDistrictBeen always belongs to the
        // current city.
        mDistrictBeen = districts != null ? districts.toArray(new DistrictBean[districts.size()]) : new DistrictBean[0];
        mViewDistrict.setViewAdapter(newAdapter(mDistrictBeen));
        mViewDistrict.setCurrentItem(indexOf(mDistrictBeen, districtName));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change must rebuild cities before districts, since updateAreas reads the city
        // wheel against the fresh mCityBeen. E.g. scrolling the province wheel from 0 to 3 loads
        // province 3's cities at index 0, then the first city's districts. A district change needs
        // no rebuild.
        if (wheel == mViewProvince) {
            updateCities(null);
            updateAreas(null);
        } else if (wheel == mViewCity) {
            updateAreas(null);
        }
    }

    /**
     * 把当前选中的省、市、区交给监听器；没有下一级时给一个空名字的项
     */
    public void onSelected() {
        if (listener == null) {
            return;
        }
        ProvinceBean province = current(mProvinceBeen, mViewProvince);
        CityBean city = current(mCityBeen, mViewCity);
        // With only province and city shown, the district is skipped although its wheel still
        // holds data, so the listener gets the empty-named placeholder.
        DistrictBean district = showProvinceAndCity ? null : current(mDistrictBeen, mViewDistrict);
        // E.g. after initProvinceDatas with an empty list, all three beans reach the listener as
        // placeholders with empty names and null ids.
        if (province == null) {
            province = new ProvinceBean();
            province.setName("");
        }
        if (city == null) {
            city = new CityBean();
            city.setName("");
        }
        if (district == null) {
            district = new DistrictBean();
            district.setName("");
        }
        listener.onSelected(province, city, district);
    }

    /**
     * All wheels share one text color, size and padding from the builder; the context is whatever
     * initProvinceDatas last set, or the builder's if it was never called.
     */
    private <T> ArrayWheelAdapter2<T> newAdapter(T[] items) {
        ArrayWheelAdapter2<T> adapter = new ArrayWheelAdapter2<>(context, items);
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        adapter.setPadding(padding);
        return adapter;
    }

    private static <T> T current(T[] items, WheelView wheel) {
        // An index outside the array, as on a wheel with no items, gives null rather than an
        // exception; e.g. index 2 with two items yields null.
        int index = wheel.getCurrentItem();
        return index >= 0 && index < items.length ? items[index] : null;
    }

    /**
     * 按名字找到默认项的位置，找不到为 0
     */
    private static int indexOf(Object[] items, String name) {
        // Compares against toString, which each bean defines as its name; with duplicate names the
        // first match wins, and a null or empty name skips the search.
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < items.length; i++) {
                if (name.equals(String.valueOf(items[i]))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Collects settings and the three wheel views; build() passes them to the private constructor,
     * the only way to make a CityPickerView.
     */
    public static class Builder {
        private Context mContext;
        /**
         * Defaults: text size 18, five visible items, padding 5, all three wheels cyclic.
         */
        private int textSize = 18;
        private int textColor = 0xFF585858;
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrictName;
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;
        private int visibleItems = 5;
        private int padding = 5;
        /**
         * False by default, so the district wheel shows unless onlyShowProvinceAndCity(true) is
         * called.
         */
        private boolean showProvinceAndCity = false;
        private WheelView viewProvince;
        private WheelView viewCity;
        private WheelView viewDistrict;

        public Builder(Context context) {
            this.mContext = context;
        }

        /** 滚轮文字大小（sp） */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** 确定按钮颜色，按钮由宿主对话框提供 */
        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        /** 取消按钮颜色，按钮由宿主对话框提供 */
        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** 默认选中的省 */
        public Builder province(String defaultProvinceName) {
            this.defaultProvinceName = defaultProvinceName;
            return this;
        }

        /** 默认选中的市 */
        public Builder city(String defaultCityName) {
            this.defaultCityName = defaultCityName;
            return this;
        }

        /** 默认选中的区 */
        public Builder district(String defaultDistrictName) {
            this.defaultDistrictName = defaultDistrictName;
            return this;
        }

        public Builder provinceCyclic(boolean isProvinceCyclic) {
            this.isProvinceCyclic = isProvinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean isCityCyclic) {
            this.isCityCyclic = isCityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean isDistrictCyclic) {
            this.isDistrictCyclic = isDistrictCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /** 每项上下的留白（dp） */
        public Builder itemPadding(int itemPadding) {
            this.padding = itemPadding;
            return this;
        }

        /** 只选省和市，隐藏区的滚轮 */
        public Builder onlyShowProvinceAndCity(boolean isShow) {
            this.showProvinceAndCity = isShow;
            return this;
        }

        public Builder viewProvince(WheelView viewProvince) {
            this.viewProvince = viewProvince;
            return this;
        }

        public Builder viewCity(WheelView viewCity) {
            this.viewCity = viewCity;
            return this;
        }

        public Builder viewDistrict(WheelView viewDistrict) {
            this.viewDistrict = viewDistrict;
            return this;
        }

        /**
         * The constructor copies the values, so changing the builder after build() does not affect
         * the picker it returned.
         */
        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
