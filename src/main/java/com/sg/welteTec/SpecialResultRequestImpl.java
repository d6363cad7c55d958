/*
 * Settles the result of a special stage and writes the outcome into the cached user records. It
 * repeats the entry checks, then charges the consumable reported as used, topping up any shortfall
 * with diamonds. Only on a win does it deduct vitality, increment the stage counter, roll the
 * stage's awards and add gold. Diamond, gold and vitality are held in locals and written back
 * together at the end, so an early error return leaves them untouched.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.SpecialResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <b>英雄完成副本结果</b>
 */
public class SpecialResultRequestImpl extends SpecialResultRequest
{

	@Override
	public HandleResult requestHandle(long userId,byte specialId
			,int number4,int diamond,int gold)
	{
		/***************************************** 检验用户 ***********************************************/
		final UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.RE_LOGION);
		}
		/***************************************** 判断参数 ***********************************************/
		
		if(RequestUtil.checkNegative(gold, diamond, number4))
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		boolean isWin = false;
		
		// A positive gold value is the only sign of a win. Zero means a loss that still pays for
		// the consumable.
		if(gold > 0)
		{
			isWin = true;
		}
		/***************************************** 数据缓存 ***********************************************/
		
		UserData userData = DataManager.getUserData(session);
		UserShop userShop = DataManager.getUserShop(session);
		UserSpecial userSpecial = DataManager.getUserSpecial(session);
		Map<Integer, StaticSpecialInfo> specialMap = DataManager.getStaticSpecialInfo();
		UserStory userStory = DataManager.getUserStory(session);
		
		
		// Vitality is refreshed before its value is copied into a local, so the check and the
		// deduction use the current amount.
		RequestUtil.refurbishVitality(session);
		
		int diamondLeft = userData.getDiamond();
		short vitalityLeft = userData.getVitality();
		int goldLeft = userData.getGold();
		
		byte userRank = userStory.getStoryRank();
		
		StaticSpecialInfo staticSpecialInfo = specialMap.get((int)specialId);
		
		
		
		if(staticSpecialInfo == null)
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		UserSpecial userSpecial1 = DataManager.getUserSpecial(session);
		int specialCount = staticSpecialInfo.getRankModel();
		
		byte resourceCount = userSpecial1.getCountResource();
		
		byte expCount = userSpecial.getCountExp();
		
		// This check rejects only when the open rank is above the story rank, so equal ranks pass.
		if(staticSpecialInfo.getRankOpen() > userRank)
		{
			return error(ResponseState.RANK_UNTAPPED);	// 条件未达到
		}		
		
		boolean inTime = RequestUtil.isToDay(RequestUtil.strToWeek(staticSpecialInfo.getWeekDay().split(",")));
	
		if(inTime == false)
		{
			return error(ResponseState.TIME_NOT_ENOUGH);	// 不在副本的开放日期内
		}
		if(RequestUtil.isDepotFull(session, userData.getDepotLimit()) == true)
		{
			return error(ResponseState.DEPOT_FULL);		// 仓库已满
		}
		
		int maxCount = Vip.getSpecialRankLimit(session);
		
		switch (specialCount)
		{
			case SpecialFightRequestImpl.MODEL_RESOURCE:
			{
				if(resourceCount >= maxCount)
				{
					return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
				}
				else
				{
					// The increment stays local and reaches the record only through the setters in
					// the win branch.
					resourceCount++;
				}
				break;
			}
			case SpecialFightRequestImpl.MODEL_EXP:
			{
				if(expCount >= maxCount)
				{
					return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
				}
				else
				{
					expCount ++;
				}
				break;
			}
			default:
			{
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}
		
		// 判断初步判断体力
		int vitalityCost = staticSpecialInfo.getVitality();
		
		if(vitalityLeft < vitalityCost)
		{
			return error(ResponseState.RESULT_ERROR);	// 体力不足
		}
		
		UserEndlessGoods ueg = DataManager.getUserEndlessGoods(session);
		
		int number4Left = ueg.getNumber4();
		if(diamondLeft < 0)
		{
			return error(ResponseState.RESULT_ERROR);	// 钻石不足
		}
		
		RequestEvent event = new RequestEvent(session);
		
		// A zero diamond fee is posted first. A shortfall below replaces it with the real fee
		// under the same key.
		int diamondFee = 0;
		event.addEventData("diamond", diamondFee);
		
		diamondLeft = diamondLeft - diamondFee;
		
		// 消耗不足的部分按每个10钻石补扣
		number4Left = number4Left - number4;
		// Example: holding 3 and reporting 5 used leaves -2, so the fee is 2 × 10 = 20 diamonds
		// and the stock is set to 0. If fewer than 20 diamonds remain, the request fails.
		if(number4Left < 0)
		{
			diamondFee = Math.abs(number4Left) * 10;
			if(diamondFee > diamondLeft)
			{
				return error(ResponseState.RESULT_ERROR);	// 钻石不足
			}
			diamondLeft -= diamondFee;
			event.addEventData("diamond", diamondFee);
			number4Left = 0;
		}
		
		// The consumable is charged whether or not the fight was won.
		ueg.setNumber4((short)number4Left);
		
		if(RequestUtil.startDisplayMarket(userShop) == 0)
		{
			event.appendResponseEntity(userShop);
		}
		
		/***************************************** 判断结果 ***********************************************/
		
		Award.MultiAward awards = new Award.MultiAward();
		
		int goldGain;
		if(isWin == true )
		{
			vitalityLeft -= vitalityCost;
			
			String []awardsStr = staticSpecialInfo.getAwards().split(",");
			for(String str : awardsStr)
			{
				List<Award> awardTempl = getAward(str);
				awards.addAwardAll(awardTempl);
			}
			
			// Gold gained is the reported gold divided by the player's level using integer
			// division; for example, 250 gold at level 4 gives 62.
			goldGain = gold / RequestUtil.getUserLevel(session, userData);
		
			goldLeft += goldGain;
		
			
			userSpecial1.setCountResource((byte)resourceCount);
			userSpecial.setCountExp((byte)expCount);
			/***************************************缓存数据*****************************************/
			
			event.addEventData("vitality", vitalityCost);
			event.addEventData("specialRank", 1);
			event.addEventData("score", gold);
			
			event.appendResponseEntity(userSpecial1);
		}
		else
		{
			goldGain = 0;
		}
		
		userData.setDiamond(diamondLeft);
		userData.setGold(goldLeft);
		userData.setVitality(vitalityLeft);
		
		return success(
				event,
				awards.getAwards(event),
				goldGain,
				ueg.toString(),
				userData.toString()
				);
	}
	
	/**
	 * Parses one award entry of the form type@id@min@max into a list, using a count drawn between
	 * the two bounds. A Material entry yields one award per rolled unit, each built with amount
	 * "0". A Resource entry yields a single award carrying the rolled count, and any other type
	 * yields an empty list. For example, "Resource@7@2@5" gives one award for id 7 with a count
	 * drawn from 2 and 5.
	 */
	public static List<Award> getAward(String awardLevel)
	{
		List<Award> li = new ArrayList<Award>(4);
		/** 0.类别,1.id,2.数量下限,3.数量上限 */
		String strs[] = awardLevel.split("@");
		
		String type = strs[0];
		int count = RequestUtil.random(Integer.parseInt(strs[2]), Integer.parseInt(strs[3]));
		
		if(type.equals("Material"))
		{
			for(int i = 0;i < count ; i ++)
			{
				li.add(AwardManager.toAward(type, new String[]{strs[1],"0"}));
			}
			
		}
		else if(type.equals("Resource"))
		{
			li.add(AwardManager.toAward(type, new String[] {strs[1],count + ""}));
		}
		
		return li;
	}

}
