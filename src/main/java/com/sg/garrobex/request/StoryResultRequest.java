/*
 * Sends userId, a byte storyId and four ints in order; the response resolves into awards, a gold
 * int, endless goods and userData.
 */
package com.sg.garrobex.request;

public abstract class StoryResultRequest extends ClientBaseRequest {

	public StoryResultRequest(long userId, byte storyId, int number4, int diamond, int level, int score) {
		super(userId, storyId, number4, diamond, level, score);
	}

	public abstract void responseHandle(String[] awards, int gold, String userEndlessGoods, String userData);
}
