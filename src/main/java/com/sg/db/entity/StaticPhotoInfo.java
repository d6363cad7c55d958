/*
 * Holds an int photoId, a byte state and an int day, rendered in that order as protocol text. Each
 * setter assigns and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticPhotoInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int photoId;
	/**
	 * A byte: values run from -128 to 127, and state reads 0 until set.
	 */
	private byte state;
	private int day;

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
		update();
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
		update();
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(photoId, state, day);
	}
}
