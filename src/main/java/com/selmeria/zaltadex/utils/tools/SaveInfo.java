/*
 * Persistent counters on top of an abstract string store: subclasses supply save and read, and
 * each counter lives under its key as decimal text.
 */
package com.selmeria.zaltadex.utils.tools;

import java.util.Date;

public abstract class SaveInfo {

	public abstract void save(String key, String val);

	public abstract String read(String key, String v);

	public int nextIndex(String key) {
		// Returns the stored value and stores one more, so successive calls give 0, 1, 2.
		// Unparseable text counts as 0.
		String storedIndex = read(key, "0");
		int index = 0;
		try {
			index = Integer.valueOf(storedIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		save(key, String.valueOf(index + 1));
		return index;
	}

	public int nextIndexNoSave(String key) {
		String storedIndex = read(key, "0");
		int index = 0;
		try {
			index = Integer.valueOf(storedIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}
	
	public void saveIndexContent(String key) {
		String storedIndex = read(key, "0");
		int index = 0;
		try {
			index = Integer.valueOf(storedIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		index++;
		save(key, String.valueOf(index));
	}

	public int nextDayIndex(String key) {
		String storedTime = read(key + "_time", "0");
		long time = 0;
		try {
			time = Long.valueOf(storedTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The timestamp is overwritten with the current time before the comparison, so the day
		// check uses the time of the previous call.
		save(key + "_time", String.valueOf(System.currentTimeMillis()));
		Date today = new Date(System.currentTimeMillis());
		Date record = new Date(time);
		if (DateUtil.isSameDate(today, record)) {
			return nextIndex(key);
		} else {
			// On a new day the counter restarts: this call returns 0 and stores 1, so the next
			// call on the same day returns 1.
			save(key, String.valueOf(1));
			return 0;
		}
	}
}
