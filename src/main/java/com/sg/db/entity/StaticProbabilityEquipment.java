/*
 * Holds a short equipmentId and four int probability fields, rendered in declaration order as
 * protocol text. Each setter assigns its field and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticProbabilityEquipment extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private short equipmentId;
	private int probability1;
	/**
	 * Sits between probability1 and probability2 in both the declarations and the build call, so
	 * it is the third value in the text.
	 */
	private int probability1Vip;
	private int probability2;
	private int probability3;

	public short getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public int getProbability1() {
		return probability1;
	}

	public void setProbability1(int probability1) {
		this.probability1 = probability1;
		update();
	}

	public int getProbability1Vip() {
		return probability1Vip;
	}

	public void setProbability1Vip(int probability1Vip) {
		this.probability1Vip = probability1Vip;
		update();
	}

	public int getProbability2() {
		return probability2;
	}

	public void setProbability2(int probability2) {
		this.probability2 = probability2;
		update();
	}

	public int getProbability3() {
		return probability3;
	}

	public void setProbability3(int probability3) {
		this.probability3 = probability3;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Five arguments, equipmentId first and probability3 last; a field left out here is absent
		// from the text.
		return StringUtil.build(equipmentId, probability1, probability1Vip, probability2, probability3);
	}
}
