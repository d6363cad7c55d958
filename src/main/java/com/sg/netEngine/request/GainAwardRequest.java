/*
 * Declares the award gain handler, taking the award texts as strings.
 */
package com.sg.netEngine.request;

public abstract class GainAwardRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, String[] awards);
}
