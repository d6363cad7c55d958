/*
 * Declares the depot expansion handler, taking only the user id.
 */
package com.sg.netEngine.request;

public abstract class ExpandDepotRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId);
}
