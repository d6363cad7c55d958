/*
 * Holds a short blessType and five short slots, number1 to number5, for one userId. Each setter
 * assigns the value and then calls update(). toString emits userId, then blessType, then the slots
 * in numeric order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserEndlessGoods extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private short blessType;
	/**
	 * The five slots are separate fields rather than an array, so code that picks a slot by
	 * position has to choose the getter or setter by name. A sixth slot would need a new field, a
	 * new accessor pair and a new argument in toString.
	 */
	private short number1;
	private short number2;
	private short number3;
	private short number4;
	private short number5;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public short getBlessType() {
		return blessType;
	}

	public void setBlessType(short blessType) {
		this.blessType = blessType;
		update();
	}

	public short getNumber1() {
		return number1;
	}

	public void setNumber1(short number1) {
		this.number1 = number1;
		update();
	}

	public short getNumber2() {
		return number2;
	}

	public void setNumber2(short number2) {
		this.number2 = number2;
		update();
	}

	public short getNumber3() {
		return number3;
	}

	public void setNumber3(short number3) {
		this.number3 = number3;
		update();
	}

	public short getNumber4() {
		return number4;
	}

	public void setNumber4(short number4) {
		this.number4 = number4;
		update();
	}

	public short getNumber5() {
		return number5;
	}

	public void setNumber5(short number5) {
		this.number5 = number5;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, blessType, number1, number2, number3, number4, number5);
	}
}
