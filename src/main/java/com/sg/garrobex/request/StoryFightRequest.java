/*
 * Sends userId and a byte storyId; the response resolves into the endless goods and userData
 * records.
 */
package com.sg.garrobex.request;

public abstract class StoryFightRequest extends ClientBaseRequest {

	public StoryFightRequest(long userId, byte storyId) {
		super(userId, storyId);
	}

	public abstract void responseHandle(String userEndlessGoods, String userData);
}
