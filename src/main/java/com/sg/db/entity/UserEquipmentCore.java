/*
 * Holds three int slots, coreIncrementId0 to coreIncrementId2, for one userId. Setters assign the
 * value and then call update(), and toString emits userId followed by the three slots.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserEquipmentCore extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * The slots are ints, the same type as the incrementId in UserDepotCore. An unset slot reads
	 * 0.
	 */
	private int coreIncrementId0;
	private int coreIncrementId1;
	private int coreIncrementId2;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getCoreIncrementId0() {
		return coreIncrementId0;
	}

	public void setCoreIncrementId0(int coreIncrementId0) {
		this.coreIncrementId0 = coreIncrementId0;
		update();
	}

	public int getCoreIncrementId1() {
		return coreIncrementId1;
	}

	public void setCoreIncrementId1(int coreIncrementId1) {
		this.coreIncrementId1 = coreIncrementId1;
		update();
	}

	public int getCoreIncrementId2() {
		return coreIncrementId2;
	}

	public void setCoreIncrementId2(int coreIncrementId2) {
		this.coreIncrementId2 = coreIncrementId2;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, coreIncrementId0, coreIncrementId1, coreIncrementId2);
	}
}
