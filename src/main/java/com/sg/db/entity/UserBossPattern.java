/*
 * Records a byte bossRankId, an int successCount and a byte dayCount for one userId. The setters
 * assign the value and then call update(), and toString emits the four fields in one call.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserBossPattern extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private byte bossRankId;
	private int successCount;
	private byte dayCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public void setBossRankId(byte bossRankId) {
		this.bossRankId = bossRankId;
		update();
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
		update();
	}

	public byte getDayCount() {
		return dayCount;
	}

	/**
	 * dayCount is a byte while successCount is an int, so dayCount tops out at 127. (byte) (127 +
	 * 1) is -128.
	 */
	public void setDayCount(byte dayCount) {
		this.dayCount = dayCount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, bossRankId, successCount, dayCount);
	}
}
