/*
 * Holds a byte planShopId, a short equipmentId, a byte payType and an int price, rendered in that
 * order as protocol text. Every setter assigns its field before calling the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticPlanShop extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * Both byte fields cap at 127, so a cast from 128 stores -128; equipmentId caps at 32767.
	 */
	private byte planShopId;
	private short equipmentId;
	private byte payType;
	private int price;

	public byte getPlanShopId() {
		return planShopId;
	}

	public void setPlanShopId(byte planShopId) {
		this.planShopId = planShopId;
		update();
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public byte getPayType() {
		return payType;
	}

	public void setPayType(byte payType) {
		this.payType = payType;
		update();
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(planShopId, equipmentId, payType, price);
	}
}
