/*
 * Holds a short coreId and a byte type and renders them as protocol text, calling the inherited
 * update() after each setter assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticCoreInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private short coreId;
	/**
	 * Byte range is -128 to 127, so a cast from 130 stores -126.
	 */
	private byte type;

	public short getCoreId() {
		return coreId;
	}

	public void setCoreId(short coreId) {
		this.coreId = coreId;
		update();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(coreId, type);
	}
}
