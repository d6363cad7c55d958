/*
 * Wraps one short resourceId: the setter stores it and calls the inherited update(), and toString
 * renders it alone as protocol text.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticResourceInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0 until set.
	 */
	private short resourceId;

	public short getResourceId() {
		return resourceId;
	}

	public void setResourceId(short resourceId) {
		this.resourceId = resourceId;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(resourceId);
	}
}
