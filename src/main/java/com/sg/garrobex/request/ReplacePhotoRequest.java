/*
 * Sends userId and an int headId; the response resolves into one userDataExtend record.
 */
package com.sg.garrobex.request;

public abstract class ReplacePhotoRequest extends ClientBaseRequest {

	public ReplacePhotoRequest(long userId, int headId) {
		super(userId, headId);
	}

	public abstract void responseHandle(String userDataExtend);
}
