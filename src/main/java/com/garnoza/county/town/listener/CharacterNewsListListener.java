/*
 * Callback through which loaded news entries are handed over for display.
 */
package com.garnoza.county.town.listener;

import com.garnoza.county.town.bean.CharacterNewsListBean;

import java.util.List;

public interface CharacterNewsListListener {

    void setAdapter(List<CharacterNewsListBean.ResBean.DataBean> data);

}
