/*
 * City news view that adds an int refresh hint and the city's info block.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.home.bean.CityModel;

public interface ICityNewsView extends IBaseNewsView{

    void refreshHint(int value);

    void setCityInfo(CityModel.Result body);
}
