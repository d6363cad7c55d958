/*
 * Sends userId, equipId and a boolean isEquip; responseHandle takes no values, so nothing is
 * resolved.
 */
package com.sg.garrobex.request;

public abstract class EquipProtectRequest extends ClientBaseRequest {

	public EquipProtectRequest(long userId, int equipId, boolean isEquip) {
		super(userId, equipId, isEquip);
	}

	public abstract void responseHandle();
}
