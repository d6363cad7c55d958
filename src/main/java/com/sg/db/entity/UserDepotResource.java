/*
 * Keeps a short ressourceId and a short amount for one userId. Setters assign the value and then
 * call update(), and toString emits userId, ressourceId and amount.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserDepotResource extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private short ressourceId;
	private short amount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public short getRessourceId() {
		return ressourceId;
	}

	/**
	 * The accessors keep the field's spelling, getRessourceId and setRessourceId.
	 */
	public void setRessourceId(short ressourceId) {
		this.ressourceId = ressourceId;
		update();
	}

	public short getAmount() {
		return amount;
	}

	/**
	 * amount is a short, so (short) 40000 becomes -25536.
	 */
	public void setAmount(short amount) {
		this.amount = amount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, ressourceId, amount);
	}
}
