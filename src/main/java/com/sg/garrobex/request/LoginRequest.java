/*
 * Sends only the long sessionId. The response resolves, in declared order, into an int uid, seven
 * string arrays, thirteen record strings and a friendsRanking int, so the parameter order must
 * match the order of the response values.
 */
package com.sg.garrobex.request;

public abstract class LoginRequest extends ClientBaseRequest {

	public LoginRequest(long sessionId) {
		super(sessionId);
	}

	public abstract void responseHandle(int uid, String[] userTaskProgresses, String[] userDepotEquipments, String[] userDepotResources, String[] userDepotMaterials, String[] userStoryPatterns, String[] userTeamers, String[] userMails, String userPlaneShopStatus, String userDayStatistics, String userEndlessGoods, String userEquipment, String userEndless, String userSign25, String userSign7, String userStory, String userData, String userVip, String userActive, String userShop, String userMedal, int friendsRanking);
}
