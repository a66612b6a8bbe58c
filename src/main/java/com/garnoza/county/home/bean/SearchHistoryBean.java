/*
 * Entry in a multi-type search list whose row type is the int the constructor received, returned
 * as is by getItemType.
 */
package com.garnoza.county.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchHistoryBean implements MultiItemEntity, Serializable {

    public static final int TYPE_HOT = 1;
    public static final int TYPE_HOT2 = 2;
    public static final int TYPE_HISTORY = 3;
    public static final int TYPE_HISTORY2 = 4;
    /**
     * The topic values are not in declaration order: TYPE_TOPIC_HISTORY1 is 5 and
     * TYPE_TOPIC_HISTORY is 6, and the hot pair is 7 and 8 the same way. Use the constants rather
     * than counting.
     */
    public static final int TYPE_TOPIC_HISTORY = 6;
    public static final int TYPE_TOPIC_HISTORY1 = 5;
    public static final int TYPE_TOPIC_HOT = 8;
    public static final int TYPE_TOPIC_HOT1 = 7;

    public int type;
    public String name;

    public SearchHistoryBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
