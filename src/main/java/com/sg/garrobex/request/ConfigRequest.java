/*
 * Sends no parameters, so the request text holds only the name; eight response values resolve in
 * declared order.
 */
package com.sg.garrobex.request;

public abstract class ConfigRequest extends ClientBaseRequest {

	public ConfigRequest() {
		super();
	}

	public abstract void responseHandle(int configVersionCode, String configVersionName, String configUrl, String md5, String server, int noticeVersionCode, String noticeVersionName, String noticeUrl);
}
