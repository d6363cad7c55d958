/*
 * Holds an activationId and an award string and renders them, in that order, as protocol text.
 * Each setter assigns the field before calling the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticActivationAward extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int activationId;
	/**
	 * Null until setAward runs, and passed to StringUtil.build as it stands.
	 */
	private String award;

	public int getActivationId() {
		return activationId;
	}

	public void setActivationId(int activationId) {
		this.activationId = activationId;
		update();
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(activationId, award);
	}
}
