/*
 * Declares the endless result handler, taking the score and equipment indexes.
 */
package com.sg.netEngine.request;

public abstract class EndlessResultRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int maxInt1EndlessWeek, int maxInt2EndlessHalf, int score, int[] equipIndexArr);
}
