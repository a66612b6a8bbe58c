/*
 * Extends NewsDetailBaseView with position-based adapter refresh, a header count lookup, a scroll
 * offset setter, and insert and remove notifications for single items.
 */
package com.garnoza.county.newsgraphic.listener;

/**
 * 新闻图集详情接口
 */

public interface NewsDetailListener extends NewsDetailBaseView {


    void refreshAdapter(int updatePosition);


    //设置新闻错误，就是没有数据
    void setNewsDetailError();

    int getHeaderLayoutCount();

    //设置偏移量
    void setLastOffset(int lastOffset);

    void addItem(int position, int itemType);

    void notifyItemRemoved(int removedPosition);


}
