/*
 * Wraps a single int itemId: setItemId stores it and calls the inherited update(), and toString
 * renders it alone as protocol text.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticDayTaskItem extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int itemId;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(itemId);
	}
}
