/*
 * Wraps a single int userId. setUserId stores it and then calls update(), and toString builds the
 * text from userId alone.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class User extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId);
	}
}
