/*
 * A two-field row model for the location list. select defaults to false, so a new item starts
 * unselected until setSelect(true).
 */
package com.garnoza.county.release.view.bean;

/**
 * 选择位置列表的一项：地点名，是否选中
 */
public class PositionPoiBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
