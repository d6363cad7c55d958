/*
 * Holds a short equipmentId, byte quality and type, and an int probability, rendered as protocol
 * text in that order. Setters assign the field before calling the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticEquipmentInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private short equipmentId;
	/**
	 * quality and type share the byte range -128 to 127, while probability is an int; all four
	 * read 0 until set.
	 */
	private byte quality;
	private byte type;
	private int probability;

	public short getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public byte getQuality() {
		return quality;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
		update();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	public int getProbability() {
		return probability;
	}

	public void setProbability(int probability) {
		this.probability = probability;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(equipmentId, quality, type, probability);
	}
}
