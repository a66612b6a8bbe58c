/*
 * Serializable envelope holding the response code and message shared by the list and single-item
 * response models.
 */
package com.garnoza.county.net.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
    public String code;
    public String msg;

    public BaseBean() {
    }

    public BaseBean(String code) {
        this.code = code;
    }
}
