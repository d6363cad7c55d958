/*
 * Stores a refreshId and a time Date for one userId. Setters assign the value and then call
 * update(), and toString emits the three fields in order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserRefreshTime extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int refreshId;
	private Date time;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getRefreshId() {
		return refreshId;
	}

	public void setRefreshId(int refreshId) {
		this.refreshId = refreshId;
		update();
	}

	/**
	 * time is null until setTime runs, and the getter hands back the stored Date object itself.
	 */
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, refreshId, time);
	}
}
