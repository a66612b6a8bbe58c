/*
 * Bean that carries one resource icon path, read from its town_sp_thumb field.
 */
package com.garnoza.county.town.bean;

import com.garnoza.county.base.BaseBeanModel;

public class CharacteristicLogoBean extends BaseBeanModel<CharacteristicLogoBean> {
    /**
     * 资源图标
     */
    public String town_sp_thumb;
}
