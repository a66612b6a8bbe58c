/*
 * A list item for a multi-type adapter whose view type is the public itemType field, which is 0
 * unless assigned. The class also nests further lists of itself in classcontent, data and res, so
 * one type describes both a level and its children.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ClassificationRecommendBean extends BaseBean implements MultiItemEntity {

    public String title;
    public String subtitle;
    public String sid;
    public String advertId;
    public String imgUrl;
    public String advertImg;
    public String advertTitle,advertUrl,covermap,advertSort;//广告
    public String tid;
    public int itemType;
    public boolean isDown = false;
    public List<ClassificationRecommendBean> classcontent;
    public List<ClassificationRecommendBean> data,res;

    @Override
    public int getItemType() {
        return itemType;
    }
}
