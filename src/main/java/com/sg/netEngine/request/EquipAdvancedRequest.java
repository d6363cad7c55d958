/*
 * Declares the equipment advance handler, taking the equipment and material ids.
 */
package com.sg.netEngine.request;

public abstract class EquipAdvancedRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int equipId, int[] material);
}
