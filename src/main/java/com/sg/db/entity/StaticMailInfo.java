/*
 * Holds a mail's int mailId and three strings, title, content and award, rendered in that order as
 * protocol text. Each setter assigns and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticMailInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int mailId;
	/**
	 * The three String fields stay null until set and reach StringUtil.build unchanged.
	 */
	private String title;
	private String content;
	private String award;

	public int getMailId() {
		return mailId;
	}

	public void setMailId(int mailId) {
		this.mailId = mailId;
		update();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		update();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
		return StringUtil.build(mailId, title, content, award);
	}
}
