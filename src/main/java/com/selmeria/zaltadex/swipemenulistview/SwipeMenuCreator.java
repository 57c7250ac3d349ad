package com.selmeria.zaltadex.swipemenulistview;

/**
 * 创建菜单接口
 * 
 */
public interface SwipeMenuCreator {

	/**
	 * 创建菜单，SwipeMenuView 内包含 SwipeMenu 对象
	 * 
	 * @param menu 自定义菜单
	 */
	public void create(SwipeMenu menu);
}
