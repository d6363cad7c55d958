/*
 * Stores blessType and five numbered shorts read from a seven-value text after dropping its
 * leading int.
 */
package com.sg.garrobex.entity;

public class UserEndlessGoods extends Entity {
	private short blessType;
	private short number1;
	private short number2;
	private short number3;
	private short number4;
	private short number5;

	public UserEndlessGoods(String text) {
		Object[] v = resolve(text, int.class, short.class, short.class, short.class, short.class, short.class, short.class);
		// number1 to number5 map to v[2] to v[6], so numberN reads v[N + 1]; each is a short, so
		// values above 32767 cannot be held.
		blessType = (Short) v[1];
		number1 = (Short) v[2];
		number2 = (Short) v[3];
		number3 = (Short) v[4];
		number4 = (Short) v[5];
		number5 = (Short) v[6];
	}

	public short getBlessType() {
		return blessType;
	}

	public short getNumber1() {
		return number1;
	}

	public short getNumber2() {
		return number2;
	}

	public short getNumber3() {
		return number3;
	}

	public short getNumber4() {
		return number4;
	}

	public short getNumber5() {
		return number5;
	}
}
