/*
 * Pairs a byte chapterId with a short keyAmount and renders both as protocol text. Each setter
 * assigns, then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticStoryChapterLock extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private byte chapterId;
	/**
	 * A short, up to 32767, so a cast from 40000 stores -25536.
	 */
	private short keyAmount;

	public byte getChapterId() {
		return chapterId;
	}

	public void setChapterId(byte chapterId) {
		this.chapterId = chapterId;
		update();
	}

	public short getKeyAmount() {
		return keyAmount;
	}

	public void setKeyAmount(short keyAmount) {
		this.keyAmount = keyAmount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(chapterId, keyAmount);
	}
}
