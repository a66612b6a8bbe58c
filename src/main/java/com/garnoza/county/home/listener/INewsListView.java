/*
 * News list view that adds an int refresh hint to the base paging callbacks.
 */
package com.garnoza.county.home.listener;

public interface INewsListView extends IBaseNewsView{

    void refreshHint(int value);
}
