/*
 * Implementations receive userId and depotCoreId; the request name is CoreResRequest.
 */
package com.sg.netEngine.request;

public abstract class CoreResRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int depotCoreId);
}
