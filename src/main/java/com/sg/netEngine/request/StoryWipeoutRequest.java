/*
 * Declares the story wipeout handler, taking the story stage id.
 */
package com.sg.netEngine.request;

public abstract class StoryWipeoutRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte storyId);
}
