/*
 * Declares the equipment protect handler, with its equipment id and flag.
 */
package com.sg.netEngine.request;

public abstract class EquipProtectRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int equipId, boolean isEquip);
}
