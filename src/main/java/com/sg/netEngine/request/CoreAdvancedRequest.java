/*
 * Implementations receive userId, depotCoreId and a rawIds int array, decoded in parameter order.
 */
package com.sg.netEngine.request;

public abstract class CoreAdvancedRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int depotCoreId, int[] rawIds);
}
