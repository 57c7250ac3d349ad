/*
 * Callback reporting that a dragged grid item moved from startPosition to endPosition.
 */
package com.selmeria.zaltadex.interfaces;

/**
 * drag gridview adapter 回调 change current position
 * 
 */
public interface IDragGridViewChangePosition {
	
	public void changePosition(int startPosition, int endPosition);
}
