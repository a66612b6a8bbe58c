/*
 * Display item with a title and a color, identified by either a numeric id or a string key, plus a
 * clickable flag.
 */
package com.garnoza.county.user.bean;

public class ShowReallyHintBean {
    public int id;
    public int color;
    public String title;
    public String key;
    /**
     * Defaults to true; only the four-argument constructors can change it.
     */
    public boolean isClick = true;

    public ShowReallyHintBean(String title, int color, int id) {
        this.title = title;
        this.color = color;
        this.id = id;
    }

    public ShowReallyHintBean(String title, int color, int id, boolean isClick) {
        this.title = title;
        this.color = color;
        this.id = id;
        this.isClick = isClick;
    }

    /**
     * This overload sets key instead of id, so id stays 0.
     */
    public ShowReallyHintBean(String title, int color, String key, boolean isClick) {
        this.title = title;
        this.color = color;
        this.key = key;
        this.isClick = isClick;
    }
}
