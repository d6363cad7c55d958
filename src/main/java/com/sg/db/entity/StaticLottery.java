/*
 * Holds twelve values for one lottery row and renders them as protocol text in declaration order,
 * lotteryId first and tenFive last. Each setter assigns its field and then calls the inherited
 * update(). Field widths differ: type, level and quality are bytes, id is a short, and the rest
 * are ints.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticLottery extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int lotteryId;
	private byte type;
	/**
	 * A separate field from lotteryId; both are rendered, with id third.
	 */
	private short id;
	private int number;
	private byte level;
	private byte quality;
	private int probability;
	/**
	 * ten, tenOne, tenTwo, tenTen and tenFive are separate ints. The build call follows
	 * declaration order, so tenTen comes before tenFive.
	 */
	private int ten;
	private int tenOne;
	private int tenTwo;
	private int tenTen;
	private int tenFive;

	public int getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
		update();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
		update();
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		update();
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	public byte getQuality() {
		return quality;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
		update();
	}

	public int getProbability() {
		return probability;
	}

	public void setProbability(int probability) {
		this.probability = probability;
		update();
	}

	public int getTen() {
		return ten;
	}

	public void setTen(int ten) {
		this.ten = ten;
		update();
	}

	public int getTenOne() {
		return tenOne;
	}

	public void setTenOne(int tenOne) {
		this.tenOne = tenOne;
		update();
	}

	public int getTenTwo() {
		return tenTwo;
	}

	public void setTenTwo(int tenTwo) {
		this.tenTwo = tenTwo;
		update();
	}

	public int getTenTen() {
		return tenTen;
	}

	public void setTenTen(int tenTen) {
		this.tenTen = tenTen;
		update();
	}

	public int getTenFive() {
		return tenFive;
	}

	public void setTenFive(int tenFive) {
		this.tenFive = tenFive;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Twelve arguments; reordering them changes the text positions even though the field
		// declarations stay put.
		return StringUtil.build(lotteryId, type, id, number, level, quality, probability, ten, tenOne, tenTwo, tenTen, tenFive);
	}
}
