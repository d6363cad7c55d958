/*
 * Adds athleticsGold and photo to a userId. The setters store the value and then call update(),
 * and toString emits userId, athleticsGold and photo in that order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserDataExtend extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int athleticsGold;
	private int photo;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}

	public void setAthleticsGold(int athleticsGold) {
		this.athleticsGold = athleticsGold;
		update();
	}

	public int getPhoto() {
		return photo;
	}

	/**
	 * photo is a plain int here, while UserPhoto keeps a photoId int together with a deadline
	 * Date.
	 */
	public void setPhoto(int photo) {
		this.photo = photo;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, athleticsGold, photo);
	}
}
