/*
 * getItemType returns type so a multi-type adapter can choose the cell; an unset type reads as 0,
 * which is neither 1 nor 2.
 */
package com.garnoza.county.town.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A town content cell; type 1 is the normal cell, 2 the big one.
 */
public class CharacteristicTypeBean implements MultiItemEntity, Serializable {

    private int type;

    @Override
    public int getItemType() {
        return type;
    }
}
