/*
 * Lets an adapter map each position and item to a view type and layout.
 */
package com.selmeria.zaltadex.adapters.base;

public interface MultiItemTypeSupport<T>
{
/**
 * 返回对应位置的type
 */
	int getItemViewType(int position, T t);

	int getLayoutId(int itemType, T t);

	int getViewTypeCount();
}
