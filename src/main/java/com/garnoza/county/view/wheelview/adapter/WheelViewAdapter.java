package com.garnoza.county.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义WheelView Adapter
 */
public interface WheelViewAdapter {

	/**
	 * 根据索引获取项目的View
	 * @param index the item number
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取项目数量
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 获取空白项目的View
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty View
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册DataSetObserver（此方法不是由View调用的）
	 * @param observer the DataSetObserver
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 反注册DataSetObserver（此方法不是由View调用的）
	 * @param observer the DataSetObserver
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
