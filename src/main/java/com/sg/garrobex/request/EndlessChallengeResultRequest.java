/*
 * Sends six values, the last an int array, in the order and types of the server requestHandle; the
 * response resolves into awards, a gold int and four record strings.
 */
package com.sg.garrobex.request;

public abstract class EndlessChallengeResultRequest extends ClientBaseRequest {

	public EndlessChallengeResultRequest(long userId, int id, int endlessCount, int num, int endlessMax, int[] boxCount) {
		super(userId, id, endlessCount, num, endlessMax, boxCount);
	}

	public abstract void responseHandle(String[] awards, int gold, String userData, String userEndlessGoods, String userEndless, String userDayStatistics);
}
