/*
 * Carries one int, pos, set by the constructor but not final.
 */
package com.selmeria.zaltadex.model.params;

public class ChoosePosEvent {
	public int pos;

	public ChoosePosEvent(int pos) {
		this.pos = pos;
	}
}
