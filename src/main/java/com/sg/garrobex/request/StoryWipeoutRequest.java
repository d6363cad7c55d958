/*
 * Sends userId and a byte storyId; the response is awards, a gold int, userData and userStory, in
 * that order.
 */
package com.sg.garrobex.request;

public abstract class StoryWipeoutRequest extends ClientBaseRequest {

	public StoryWipeoutRequest(long userId, byte storyId) {
		super(userId, storyId);
	}

	public abstract void responseHandle(String[] awards, int gold, String userData, String userStory);
}
