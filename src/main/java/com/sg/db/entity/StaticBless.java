/*
 * Holds a short blessId and an int probability and renders both as protocol text. Every setter
 * assigns first, then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticBless extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * A short, so ids above 32767 cannot be stored: (short) 40000 wraps to -25536.
	 */
	private short blessId;
	private int probability;

	public short getBlessId() {
		return blessId;
	}

	public void setBlessId(short blessId) {
		this.blessId = blessId;
		update();
	}

	public int getProbability() {
		return probability;
	}

	public void setProbability(int probability) {
		this.probability = probability;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(blessId, probability);
	}
}
