/*
 * Six parameters, the last an int array; the client request sends them in this order.
 */
package com.sg.netEngine.request;

public abstract class EndlessChallengeResultRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int id, int endlessCount, int num, int endlessMax, int[] boxCount);
}
