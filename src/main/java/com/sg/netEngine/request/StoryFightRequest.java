/*
 * Declares the story fight handler, taking the story stage id.
 */
package com.sg.netEngine.request;

public abstract class StoryFightRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte storyId);
}
