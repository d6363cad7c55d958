/*
 * Implementations receive userId and an int id, resolved from the request text.
 */
package com.sg.netEngine.request;

public abstract class EndlessChallengeFightRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int id);
}
