/*
 * Pairs a short fragmentId with an int probability1 and renders both as protocol text. Each setter
 * assigns, then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticProbabilityFragment extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * A short: values past 32767 wrap, so a cast from 40000 stores -25536.
	 */
	private short fragmentId;
	private int probability1;

	public short getFragmentId() {
		return fragmentId;
	}

	public void setFragmentId(short fragmentId) {
		this.fragmentId = fragmentId;
		update();
	}

	public int getProbability1() {
		return probability1;
	}

	public void setProbability1(int probability1) {
		this.probability1 = probability1;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(fragmentId, probability1);
	}
}
