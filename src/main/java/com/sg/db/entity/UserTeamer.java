/*
 * Holds one team member of a user: id, level, star, fragment count and an unlocked value. Each
 * setter calls update() after storing its value, and toString() lists the six fields.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserTeamer extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private byte teamerId;
	private byte level;
	private byte star;
	/**
	 * A short, the only one here; the other non-id fields are bytes limited to -128..127.
	 */
	private short fragment;
	/**
	 * Stored as a byte and written by toString() as a number.
	 */
	private byte unlocked;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	public byte getStar() {
		return star;
	}

	public void setStar(byte star) {
		this.star = star;
		update();
	}

	public short getFragment() {
		return fragment;
	}

	public void setFragment(short fragment) {
		this.fragment = fragment;
		update();
	}

	public byte getUnlocked() {
		return unlocked;
	}

	public void setUnlocked(byte unlocked) {
		this.unlocked = unlocked;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, teamerId, level, star, fragment, unlocked);
	}
}
