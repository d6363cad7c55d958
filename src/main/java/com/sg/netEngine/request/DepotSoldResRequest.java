/*
 * Implementations get userId, a byte type and an int ids array, decoded in order.
 */
package com.sg.netEngine.request;

public abstract class DepotSoldResRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte type, int[] ids);
}
