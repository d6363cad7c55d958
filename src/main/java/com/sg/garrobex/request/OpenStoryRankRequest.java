/*
 * Sends userId and a byte chapter; the response resolves into userStory, then userData record
 * strings.
 */
package com.sg.garrobex.request;

public abstract class OpenStoryRankRequest extends ClientBaseRequest {

	public OpenStoryRankRequest(long userId, byte chapter) {
		super(userId, chapter);
	}

	public abstract void responseHandle(String userStory, String userData);
}
