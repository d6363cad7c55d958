/*
 * Keeps only photoId from a two-int text, dropping the value at v[0].
 */
package com.sg.garrobex.entity;

public class UserPhoto extends Entity {
	private int photoId;

	public UserPhoto(String text) {
		Object[] v = resolve(text, int.class, int.class);
		photoId = (Integer) v[1];
	}

	public int getPhotoId() {
		return photoId;
	}
}
