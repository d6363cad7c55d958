package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

/**
 * Not a table: built by the server and sent to the client as a response entity.
 */
public class DynamicActivity extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * The three modes are sent in this order. Moving a field changes the text the client gets.
	 */
	private int storyMode;
	private int bossMode;
	private int endlessMode;

	public int getStoryMode() {
		return storyMode;
	}

	public void setStoryMode(int storyMode) {
		this.storyMode = storyMode;
		// The field is assigned before update(), so update() sees the new value. All three setters
		// follow this order.
		update();
	}

	public int getBossMode() {
		return bossMode;
	}

	public void setBossMode(int bossMode) {
		this.bossMode = bossMode;
		update();
	}

	public int getEndlessMode() {
		return endlessMode;
	}

	public void setEndlessMode(int endlessMode) {
		this.endlessMode = endlessMode;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(storyMode, bossMode, endlessMode);
	}
}
