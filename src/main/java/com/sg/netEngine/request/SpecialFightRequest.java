/*
 * Declares the special fight handler, taking the model byte chosen.
 */
package com.sg.netEngine.request;

public abstract class SpecialFightRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte model);
}
