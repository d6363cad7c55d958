/*
 * ServerLogic resolves userId, depotCoreId and the depotIds array by these parameter types.
 */
package com.sg.netEngine.request;

public abstract class CoreLevelUpRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int depotCoreId, int[] depotIds);
}
