/*
 * Holds a user's VIP state: a byte level, int experience and rmb totals, and a monthlyCard date.
 * Each setter stores its value and then calls update(). toString() lists userId first and
 * monthlyCard last.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserVip extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * A byte, so levels above 127 cannot be stored.
	 */
	private byte vipLevel;
	private int vipExp;
	private int rmb;
	/**
	 * A Date that may be null; it is passed to StringUtil.build as it stands.
	 */
	private Date monthlyCard;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(byte vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}

	public int getVipExp() {
		return vipExp;
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
		update();
	}

	public int getRmb() {
		return rmb;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
		update();
	}

	public Date getMonthlyCard() {
		return monthlyCard;
	}

	public void setMonthlyCard(Date monthlyCard) {
		this.monthlyCard = monthlyCard;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, vipLevel, vipExp, rmb, monthlyCard);
	}
}
