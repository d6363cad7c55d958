/*
 * Sends userId and an int taskId, matching the server handler; the response is one awards array.
 */
package com.sg.garrobex.request;

public abstract class CompleteTaskRequest extends ClientBaseRequest {

	public CompleteTaskRequest(long userId, int taskId) {
		super(userId, taskId);
	}

	public abstract void responseHandle(String[] awards);
}
