/*
 * Declares the handler taking a user and an increment id.
 */
package com.sg.netEngine.request;

public abstract class EquipResRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int incrementId);
}
