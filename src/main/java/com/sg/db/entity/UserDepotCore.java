/*
 * Describes one stored core entry for a user: the owner's userId, incrementId, coreId, level,
 * quality, exp and locked. Setters assign the value and then call update(), and toString emits the
 * seven fields in one call. No constructor sets anything, so every field starts at 0.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserDepotCore extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int incrementId;
	private short coreId;
	/**
	 * level and quality are bytes and exp is an int, so level caps at 127 while exp can reach
	 * 2147483647.
	 */
	private byte level;
	private byte quality;
	private int exp;
	private byte locked;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getIncrementId() {
		return incrementId;
	}

	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	public short getCoreId() {
		return coreId;
	}

	public void setCoreId(short coreId) {
		this.coreId = coreId;
		update();
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	public byte getQuality() {
		return quality;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
		update();
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
		update();
	}

	public byte getLocked() {
		return locked;
	}

	/**
	 * locked is a byte, not a boolean, and this class gives no meaning to any particular value.
	 */
	public void setLocked(byte locked) {
		this.locked = locked;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, incrementId, coreId, level, quality, exp, locked);
	}
}
