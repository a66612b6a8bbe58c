/*
 * Callback for a characteristic screen. It receives a custom-content bean, a channel list and two
 * list beans, one for the village list and one for a column's list.
 */
package com.garnoza.county.town.listener;

import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.town.bean.CharacteristicListBean;

import java.util.List;

public interface CharacteristicListener {

    //自定义
    void setCharacteristicCustomData(CharacteristicCustomBean bean);

    //数字乡村 列表
    void setCharacteristicChanDataList(CharacteristicListBean bean);

    void setColumnData(List<Channel> data);

    void setColumnListData(CharacteristicListBean bean);
}
