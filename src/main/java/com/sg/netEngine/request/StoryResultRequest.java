/*
 * Declares the story result handler, taking stage, number4, diamond, level, score.
 */
package com.sg.netEngine.request;

public abstract class StoryResultRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte storyId, int number4, int diamond, int level, int score);
}
