/*
 * Pairs an int propertyId with an int value and renders both as protocol text. Each setter
 * assigns, then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticGameProperty extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int propertyId;
	/**
	 * Reads 0 until setValue runs, since int fields start at zero.
	 */
	private int value;

	public int getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
		update();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(propertyId, value);
	}
}
