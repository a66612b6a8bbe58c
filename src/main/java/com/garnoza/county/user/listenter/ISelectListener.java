package com.garnoza.county.user.listenter;

import com.garnoza.county.home.bean.News;

/**
 * Selection callbacks: the selected count changes, or one News item is deleted at a position.
 */
public interface ISelectListener {
    void setSelectNum(int num);
    void deleteNews(News item, int pos);
}
