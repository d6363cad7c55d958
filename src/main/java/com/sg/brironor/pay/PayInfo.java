/*
 * Holds one parsed pay point; the constructor sets every field and the getters only read them, so
 * an instance never changes after it is created.
 */
package com.sg.brironor.pay;

/**
 * One pay point of payPoint.txt: id#name#price#code#type.
 */
public class PayInfo {
	private int id;
	private String name;
	private int price;
	private String code;
	private int type;

	public PayInfo(int id, String name, int price, String code, int type) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.code = code;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getCode() {
		return code;
	}

	public int getType() {
		return type;
	}
}
