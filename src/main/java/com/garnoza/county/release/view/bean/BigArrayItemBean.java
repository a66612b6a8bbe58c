/*
 * A recursive Serializable bean: the same class describes one picture (imgUrl, text) or a whole
 * group (title, item_list, whose entries are again BigArrayItemBean). Nothing in the class tells
 * the two uses apart, so callers decide by which fields they read.
 */
package com.garnoza.county.release.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图组：一张图（imgUrl、text 描述），或整组（title、item_list）
 */
public class BigArrayItemBean implements Serializable {
    private String imgUrl;
    private String text;
    private String title;
    private List<BigArrayItemBean> item_list;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BigArrayItemBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<BigArrayItemBean> item_list) {
        this.item_list = item_list;
    }
}
