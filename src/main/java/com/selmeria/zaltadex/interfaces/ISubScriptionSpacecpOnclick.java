/*
 * Callback carrying the position of one clicked item for spacecp handling.
 */
package com.selmeria.zaltadex.interfaces;

public interface ISubScriptionSpacecpOnclick {
	 void getSpacecpOnclickItem( int position);
}
