/*
 * Serializable image entry holding a single url, and optionally the full set of sibling images, so
 * one object can carry both the tapped picture and the whole group.
 */
package com.garnoza.county.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一张帖子图片（url）；在图片预览页间传递时，整组图片放在 list 里
 */
public class CommunityListItem implements Serializable {
    private String url;
    /**
     * Same type as the enclosing class, so each element of the group is itself a url-bearing item.
     */
    private List<CommunityListItem> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<CommunityListItem> getList() {
        return list;
    }

    public void setList(List<CommunityListItem> list) {
        this.list = list;
    }
}
