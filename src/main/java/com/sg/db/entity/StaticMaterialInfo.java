/*
 * Holds a short materialId with int experience and price values and renders the three as protocol
 * text. Setters assign, then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticMaterialInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * A short id: 32767 is the largest value kept, and a cast from 32768 stores -32768.
	 */
	private short materialId;
	private int experience;
	private int price;

	public short getMaterialId() {
		return materialId;
	}

	public void setMaterialId(short materialId) {
		this.materialId = materialId;
		update();
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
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
		return StringUtil.build(materialId, experience, price);
	}
}
