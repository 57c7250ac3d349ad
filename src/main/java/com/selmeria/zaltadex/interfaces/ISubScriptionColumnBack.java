/*
 * Lets the subscription fragment report an added or removed column and ask its host to hide it.
 */
package com.selmeria.zaltadex.interfaces;

import com.selmeria.zaltadex.entity.ForumSubModuleBean;

public interface ISubScriptionColumnBack {
	
	void addColumnBack(ForumSubModuleBean fsm);
	
	void deleteColumnBack(ForumSubModuleBean fsm);
	
	void hideView();
}
