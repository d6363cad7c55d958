/*
 * Declares the special result handler, taking id, number4, diamond, gold.
 */
package com.sg.netEngine.request;

public abstract class SpecialResultRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte specialId, int number4, int diamond, int gold);
}
