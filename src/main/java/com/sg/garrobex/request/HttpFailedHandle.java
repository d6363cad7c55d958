package com.sg.garrobex.request;

/**
 * Told of every request that fails (ResponseState code, or UNKNOWN_ERROR for network errors).
 */
public interface HttpFailedHandle {
	/**
	 * Receives whatever class failed() passes, which is the request's runtime class.
	 */
	void handle(Class<? extends ClientBaseRequest> requestClass, int code);
}
