/*
 * Implementations get userId and an int taskId, resolved from the request text in order.
 */
package com.sg.netEngine.request;

public abstract class CompleteTaskRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int taskId);
}
