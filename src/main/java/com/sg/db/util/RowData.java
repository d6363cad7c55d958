/*
 * Wraps one row's values in an array that is read and written by 1-based column number.
 */
package com.sg.db.util;

public class RowData {

	private Object[] data;
	public RowData(Object[] data) {
		this.data = data;
	}
	// 列序号从 1 开始
	public Object getValue(int column) {
		return this.data[column - 1];
	}
	public void setValue(int column, Object value) {
		this.data[column - 1] = value;
	}
	/**
	 * Values are tab-separated, and nulls print as null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			sb.append(data[i] + "\t\t");
		}
		return sb.toString();
	}
}
