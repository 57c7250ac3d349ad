/*
 * Reports a clicked forum entry as a group index plus an index inside that group.
 */
package com.selmeria.zaltadex.interfaces;

public interface ISubScriptionFavforumOnclick {
	void getFavforumOnclickItem(int key, int listIndex);
}
