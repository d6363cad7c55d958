/*
 * Checks whether a player may enter a special stage, and changes no stored values. After
 * refreshing vitality it runs its checks in order: the stage exists, story rank, open weekday,
 * depot space, remaining count for the stage's model, and vitality. It returns the first failing
 * error state. If all pass, it sends back the endless-goods and user data as strings.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.SpecialFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * 资源副本主界面请求 因为要刷新体力
 */
public class SpecialFightRequestImpl extends SpecialFightRequest
{ 

	/**
	 * Values of the stage's rank model: 0 uses the resource counter and 1 uses the experience
	 * counter. The result handler reuses these constants.
	 */
	public static final int MODEL_RESOURCE = 0;
	public static final int MODEL_EXP = 1;
	
	@Override
	public HandleResult requestHandle(long userId, byte model)
			
	{
		final UserSession session = SessionManager.getSession(userId);
		if (session == null)
		{
			return error(ResponseState.RE_LOGION);	// 重新登陆
		}
		
		/***************************************** 缓存数据 ***********************************************/
		
		UserData userData = DataManager.getUserData(session);
		UserSpecial userSpecial = DataManager.getUserSpecial(session);
		UserStory	userStory = DataManager.getUserStory(session);
		Map<Integer, StaticSpecialInfo> specialMap = DataManager.getStaticSpecialInfo();
		
		/***************************************** 刷新体力 ***********************************************/
		
		RequestUtil.refurbishVitality(session);

		/***************************************** 判断 ***********************************************/
		
		byte userRank = userStory.getStoryRank();
		// The byte model from the client is widened to int so it can serve as the stage key in the
		// static map.
		StaticSpecialInfo info = specialMap.get((int)model);
		if(info == null)
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		// Rejects when the open rank equals or exceeds the player's story rank, so the player's
		// rank must be strictly higher.
		if(info.getRankOpen() >= userRank)
		{
			return error(ResponseState.RANK_UNTAPPED);	// 条件未达到
		}		
		
		// The weekday field is a comma-separated list that is converted to weekdays and compared
		// with today.
		boolean inTime = RequestUtil.isToDay(RequestUtil.strToWeek(info.getWeekDay().split(",")));
	
		if(inTime == false)
		{
			return error(ResponseState.TIME_NOT_ENOUGH);	// 不在副本的开放日期内
		}
		
		if(RequestUtil.isDepotFull(session, userData.getDepotLimit()) == true)
		{
			return error(ResponseState.DEPOT_FULL);		// 仓库已满
		}
		
		/***************************************** 判断次数等级 ***********************************************/
		
	    byte resourceCount = userSpecial.getCountResource();
		byte expCount = userSpecial.getCountExp();
		
		// The counter is chosen by the stage's configured model, not by the request parameter. Any
		// model other than 0 or 1 falls to the default and is a parameter error.
		int specialCount = info.getRankModel();
		int maxCount = Vip.getSpecialRankLimit(session);
		switch (specialCount)
		{
			case MODEL_RESOURCE:
			{
				if(resourceCount >= maxCount)
				{
					return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
				}
				break;
			}
			case MODEL_EXP:
			{
				if(expCount >= maxCount)
				{
					return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
				}
				break;
			}
			default:
			{
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}
		
		
		// 判断初步判断体力
		if(info.getVitality() > userData.getVitality())
		{
			return error(ResponseState.VITALITY_ENOUGH); // 体力不足
		}
		
		UserEndlessGoods ueg = DataManager.getUserEndlessGoods(session);
		
		return success(
				new RequestEvent(session),
				ueg.toString(),
				userData.toString()
				);	
	}

}
