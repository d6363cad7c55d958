package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

/**
 * Not a table: the server's clock, sent to the client with every handled request (GTimeManager).
 */
public class Time extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private long time;

	/**
	 * There is no setter and no update() call, so the value is fixed once the object is built.
	 */
	public Time(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		return StringUtil.build(time);
	}
}
