/*
 * Declares the equipment level-up handler, taking the target and consumed ids.
 */
package com.sg.netEngine.request;

public abstract class EquipLevelUpRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int id, int[] equipIdArr);
}
