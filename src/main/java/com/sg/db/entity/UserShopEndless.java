/*
 * Holds one user's endless-shop row: an appearance time, a buy status, six goods values, a refresh
 * count and a refresh time. Each setter stores its value and then calls the inherited update(),
 * even when the new value equals the old one. toString() passes every instance field to
 * StringUtil.build.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserShopEndless extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private Date appearTime;
	/**
	 * Stored as a byte, so only -128..127 fits.
	 */
	private byte buyStatus;
	/**
	 * The six goods slots are separate int fields, each with its own getter and setter; toString()
	 * emits them in slot order, goods0 to goods5.
	 */
	private int goods0;
	private int goods1;
	private int goods2;
	private int goods3;
	private int goods4;
	private int goods5;
	/**
	 * A byte: counts must stay within -128..127, because a cast larger value would wrap.
	 */
	private byte refreshCount;
	private Date refreshTime;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public Date getAppearTime() {
		return appearTime;
	}

	public void setAppearTime(Date appearTime) {
		this.appearTime = appearTime;
		update();
	}

	public byte getBuyStatus() {
		return buyStatus;
	}

	public void setBuyStatus(byte buyStatus) {
		this.buyStatus = buyStatus;
		update();
	}

	public int getGoods0() {
		return goods0;
	}

	public void setGoods0(int goods0) {
		this.goods0 = goods0;
		update();
	}

	public int getGoods1() {
		return goods1;
	}

	public void setGoods1(int goods1) {
		this.goods1 = goods1;
		update();
	}

	public int getGoods2() {
		return goods2;
	}

	public void setGoods2(int goods2) {
		this.goods2 = goods2;
		update();
	}

	public int getGoods3() {
		return goods3;
	}

	public void setGoods3(int goods3) {
		this.goods3 = goods3;
		update();
	}

	public int getGoods4() {
		return goods4;
	}

	public void setGoods4(int goods4) {
		this.goods4 = goods4;
		update();
	}

	public int getGoods5() {
		return goods5;
	}

	public void setGoods5(int goods5) {
		this.goods5 = goods5;
		update();
	}

	public byte getRefreshCount() {
		return refreshCount;
	}

	public void setRefreshCount(byte refreshCount) {
		this.refreshCount = refreshCount;
		update();
	}

	public Date getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(Date refreshTime) {
		this.refreshTime = refreshTime;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, appearTime, buyStatus, goods0, goods1, goods2, goods3, goods4, goods5, refreshCount, refreshTime);
	}
}
