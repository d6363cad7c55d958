/*
 * Holds a user's story progress: two short amounts, a rank and an unlocked chapter. Each setter
 * calls the inherited update() after assigning its value. toString() lists the fields starting
 * with userId.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserStory extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * A short, like keyAmount, so each amount fits only -32768..32767.
	 */
	private short cardAmount;
	private short keyAmount;
	/**
	 * A byte, like storyUnlockChapter, so both values are limited to -128..127.
	 */
	private byte storyRank;
	private byte storyUnlockChapter;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public short getCardAmount() {
		return cardAmount;
	}

	public void setCardAmount(short cardAmount) {
		this.cardAmount = cardAmount;
		update();
	}

	public short getKeyAmount() {
		return keyAmount;
	}

	public void setKeyAmount(short keyAmount) {
		this.keyAmount = keyAmount;
		update();
	}

	public byte getStoryRank() {
		return storyRank;
	}

	public void setStoryRank(byte storyRank) {
		this.storyRank = storyRank;
		update();
	}

	public byte getStoryUnlockChapter() {
		return storyUnlockChapter;
	}

	public void setStoryUnlockChapter(byte storyUnlockChapter) {
		this.storyUnlockChapter = storyUnlockChapter;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, cardAmount, keyAmount, storyRank, storyUnlockChapter);
	}
}
