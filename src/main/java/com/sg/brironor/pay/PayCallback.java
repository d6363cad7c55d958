package com.sg.brironor.pay;

/**
 * Result of a payment from a vendor pay adapter; tag is the pay point.
 */
public interface PayCallback {

	/**
	 * tag is the pay point given to SGPayAdapter.pay.
	 */
	void paySuccess(int tag);

	void payFail(int tag, String desc);

	void payCancel(int tag);
}
