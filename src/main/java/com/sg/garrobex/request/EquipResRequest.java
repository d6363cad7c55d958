/*
 * Sends userId and incrementId; the response resolves into one userEquipment record string.
 */
package com.sg.garrobex.request;

public abstract class EquipResRequest extends ClientBaseRequest {

	public EquipResRequest(long userId, int incrementId) {
		super(userId, incrementId);
	}

	public abstract void responseHandle(String userEquipment);
}
