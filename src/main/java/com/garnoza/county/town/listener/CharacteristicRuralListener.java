package com.garnoza.county.town.listener;

import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.town.bean.CharacteristicCustomBean;

import java.util.List;

/**
 * 乡村--逻辑处理
 */

public interface CharacteristicRuralListener {

    //频道
    void setColumnData(List<Channel> data);

    //自定义
    void setCharacteristicCustomRuralData(CharacteristicCustomBean bean);

    //频道
    void setColumnRuralData(List<Channel> data);

}
