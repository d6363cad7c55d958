/*
 * Holds an int level, an int needExp and a String info, rendered in that order as protocol text.
 * Each setter assigns, then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticVipLevel extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int level;
	private int needExp;
	/**
	 * Null until setInfo runs, and passed to StringUtil.build unchanged.
	 */
	private String info;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		update();
	}

	public int getNeedExp() {
		return needExp;
	}

	public void setNeedExp(int needExp) {
		this.needExp = needExp;
		update();
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(level, needExp, info);
	}
}
