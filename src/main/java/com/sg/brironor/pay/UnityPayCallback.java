package com.sg.brironor.pay;

/**
 * Result of a payment started through Unity.pay; tag is the pay point.
 */
public interface UnityPayCallback {

	void paySuccess(int tag);

	/**
	 * desc is free text. The base adapter sends "no pay sdk" here.
	 */
	void payFail(int tag, String desc);

	void payCancel(int tag);
}
