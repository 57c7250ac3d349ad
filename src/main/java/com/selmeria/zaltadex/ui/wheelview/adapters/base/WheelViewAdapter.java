package com.selmeria.zaltadex.ui.wheelview.adapters.base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * 获取项目的数量
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * 获取一个项目的视图
	 * Get a View for item at the given index
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
     * 获取空项目视图
	 * Get a View for empty item
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册数据集观察者订阅数据集的变化
	 * Register an observer that is called when changes happen to the data used by this adapter
	 * @param observer the observer to be registered
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销之前注册的数据集观察者
	 * Unregister an observer that has previously been registered with this
	 * adapter via
	 * <p>
	 * {@link #registerDataSetObserver}
	 * </p>
	 * 
	 * @param observer the observer to be unregistered
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
