/*
 * Holds seven values for one story row, from an int storyId to a byte vitality, and renders them
 * as protocol text in declaration order. Each setter assigns its field before calling the
 * inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticStoryInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int storyId;
	/**
	 * bossId, dropMaterialId, dropResourceId and refreshLimit are shorts, so ints from callers
	 * need a cast, and 32768 wraps to -32768.
	 */
	private short bossId;
	private int capacity;
	private short dropMaterialId;
	private short dropResourceId;
	private short refreshLimit;
	/**
	 * The one byte field: 127 is the largest value kept, and (byte) 128 stores -128.
	 */
	private byte vitality;

	public int getStoryId() {
		return storyId;
	}

	public void setStoryId(int storyId) {
		this.storyId = storyId;
		update();
	}

	public short getBossId() {
		return bossId;
	}

	public void setBossId(short bossId) {
		this.bossId = bossId;
		update();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		update();
	}

	public short getDropMaterialId() {
		return dropMaterialId;
	}

	public void setDropMaterialId(short dropMaterialId) {
		this.dropMaterialId = dropMaterialId;
		update();
	}

	public short getDropResourceId() {
		return dropResourceId;
	}

	public void setDropResourceId(short dropResourceId) {
		this.dropResourceId = dropResourceId;
		update();
	}

	public short getRefreshLimit() {
		return refreshLimit;
	}

	public void setRefreshLimit(short refreshLimit) {
		this.refreshLimit = refreshLimit;
		update();
	}

	public byte getVitality() {
		return vitality;
	}

	public void setVitality(byte vitality) {
		this.vitality = vitality;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Seven arguments, matching the seven fields.
		return StringUtil.build(storyId, bossId, capacity, dropMaterialId, dropResourceId, refreshLimit, vitality);
	}
}
