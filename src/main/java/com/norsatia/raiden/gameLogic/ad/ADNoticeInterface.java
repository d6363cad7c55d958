/*
 * Callback for the three outcomes of an ad sent through sendAD.
 */
package com.norsatia.raiden.gameLogic.ad;

public interface ADNoticeInterface {
	public void sendSuccess();
	public void sendCancel();
	public void sendFail();
	

}
