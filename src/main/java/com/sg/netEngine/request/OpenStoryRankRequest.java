/*
 * Declares the story chapter unlock handler, taking the chapter number.
 */
package com.sg.netEngine.request;

public abstract class OpenStoryRankRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte chapter);
}
