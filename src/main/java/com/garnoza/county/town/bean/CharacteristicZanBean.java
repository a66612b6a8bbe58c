/*
 * Not a BaseBean subclass; it declares its own int code instead.
 */
package com.garnoza.county.town.bean;

import java.io.Serializable;

/**
 * Reply to liking a comment; code 0 means the like was counted.
 */
public class CharacteristicZanBean implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
