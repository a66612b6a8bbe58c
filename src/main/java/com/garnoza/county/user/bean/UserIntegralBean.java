/*
 * A title and points pair, both held as strings and set by the constructor.
 */
package com.garnoza.county.user.bean;

import java.io.Serializable;

public class UserIntegralBean implements Serializable {

    public String title;
    public String integral;

    public UserIntegralBean(String title, String integral) {
        this.title = title;
        this.integral = integral;
    }
}
