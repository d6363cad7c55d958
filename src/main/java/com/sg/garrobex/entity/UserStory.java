/*
 * Parses a text record into card and key amounts (shorts) and a story rank and unlock chapter
 * (bytes), all exposed through getters only.
 */
package com.sg.garrobex.entity;

public class UserStory extends Entity {
	private short cardAmount;
	private short keyAmount;
	private byte storyRank;
	private byte storyUnlockChapter;

	public UserStory(String text) {
		// The type list must follow the record's field order; v[0], an int, is skipped.
		Object[] v = resolve(text, int.class, short.class, short.class, byte.class, byte.class);
		cardAmount = (Short) v[1];
		keyAmount = (Short) v[2];
		storyRank = (Byte) v[3];
		storyUnlockChapter = (Byte) v[4];
	}

	public short getCardAmount() {
		return cardAmount;
	}

	public short getKeyAmount() {
		return keyAmount;
	}

	public byte getStoryRank() {
		return storyRank;
	}

	public byte getStoryUnlockChapter() {
		return storyUnlockChapter;
	}
}
