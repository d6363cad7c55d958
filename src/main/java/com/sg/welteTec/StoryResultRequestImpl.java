/*
 * Settles a story fight and writes the outcome into the cached records. It charges the consumable
 * reported as used, topping up any shortfall with diamonds, and keeps the best star rating. Only
 * on a win does it deduct vitality, count the attempt, possibly advance the story rank, add gold
 * and roll key, resource and material drops. Values are held in locals and written back together
 * at the end, so an early error return changes nothing except a newly created pattern record.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StoryResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * <b>战斗结果</b>
 */
public class StoryResultRequestImpl extends StoryResultRequest
{

	@Override
	public HandleResult requestHandle(long userId, byte storyId,
			int number4, int diamond, int level, int score)
	{
		/***************************************** 检验 ***********************************************/
		
		final UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.RE_LOGION); // 重新登陆
		}
		
		/***************************************** 判断参数 ***********************************************/
		
		if(RequestUtil.checkNegative(score, diamond, number4))
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		boolean isWin = false;
		
		// A positive score is the only sign of a win.
		if(score > 0)
		{
			isWin = true;
		}
		
		UserData userData = DataManager.getUserData(session);
		UserShop userShop = DataManager.getUserShop(session);
		UserStory userStory = DataManager.getUserStory(session);
		RequestUtil.refurbishVitality(session);
		// 先获得原本所有的数值
		int diamondLeft = userData.getDiamond();
		short vitalityLeft = userData.getVitality();
		int goldLeft = userData.getGold();
		int storyRank = userStory.getStoryRank();

		// 判断levellimit，等级不可能小于0
		level = RequestUtil.clamp(level, 0, 3);
		StaticStoryInfo info = DataManager.getStaticStoryInfo().get((int) storyId);
		if(info == null)
		{
			RequestUtil.logD("StoryFightRequestImpl 关卡不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		Map<Byte, UserStoryPattern> storys = DataManager.getUserStoryPattern(session);
		UserStoryPattern story = storys.get(storyId);
		if(story == null)
		{
			// A first attempt creates the pattern record and puts it in the session map, so the
			// count and star set at the end are kept. The record is added even when a later check
			// fails.
			story = new UserStoryPattern();
			story.setUserId(userData.getUserId());
			story.setStoryId(storyId);
			storys.put(storyId, story);
		}
		
		// The stored star never drops: stored 2 with a result of 3 becomes 3, and stored 3 with a
		// result of 1 stays 3.
		byte levelLeft = (byte)Math.max((int)(story.getStar()), level);
		
		UserEndlessGoods ueg = DataManager.getUserEndlessGoods(session);
		int num4 = ueg.getNumber4();
		
		if(diamondLeft < 0)
		{
			return error(ResponseState.RESULT_ERROR);	// 钻石不足
		}
		
		int diamondFee = 0;
		
		RequestEvent event = new RequestEvent(session);
		event.addEventData("diamond", diamondFee);
		
		diamondLeft = diamondLeft - diamondFee;
		
		// 消耗不足的部分按每个10钻石补扣
		num4 = num4 - number4;
		
		if(num4 < 0)
		{
			diamondFee = Math.abs(num4) * 10;
			if(diamondFee > diamondLeft)
			{
				return error(ResponseState.RESULT_ERROR);	// 钻石不足
			}
			diamondLeft -= diamondFee;
			event.addEventData("diamond", diamondFee);
			num4 = 0;
		}
		
		byte infoV = info.getVitality();
		short bossId = info.getBossId();
		byte rankCount = story.getCount();
		
		// 判断初步判断体力
		if(vitalityLeft < infoV)
		{
			return error(ResponseState.RESULT_ERROR);	// 体力不足
		}
		Award.MultiAward awards = new Award.MultiAward();
		
		if(RequestUtil.startDisplayMarket(userShop) == 0)
		{
			event.appendResponseEntity(userShop);
		}
		
		int gold;
		if(isWin == true )
		{
			vitalityLeft -= infoV;
			event.addEventData("vitality", infoV);
			rankCount ++;
			event.addEventData("story" + storyId, 1);
			// The story rank advances only when the stage cleared is the current top stage.
			if(storyId == storyRank)
				storyRank ++;
			
			gold = score / RequestUtil.getUserLevel(session, userData);
			goldLeft += gold;
			
			awards.addAward(new KeyAward(1));
			
			final short resourceId = info.getDropResourceId();
			final short materialId = info.getDropMaterialId();
			
			if(resourceId != -1)
			{
				awards.addAward(new ResourceAward(resourceId, 1));
			}
			
			// Material count is one bonus unit when the roll is below 3, plus level minus 1,
			// doubled when the dynamic story value is positive. For example, a roll of 1 at level
			// 3 gives 1 + 2 = 3, or 6 when doubled. Level 0 with no bonus gives -1, and the loop
			// then adds nothing.
			int index = RequestUtil.random(9);
			int materialCount = 0;
			
			if(index < 3)
			{
				materialCount ++;
			}
			
			materialCount = materialCount + (level - 1);
			
			if(RequestUtil.getDynamicStory() > 0)
			{
				materialCount = materialCount + materialCount;
			}
			
			// Drops are added only when the material id exists in the static material table.
			if(DataManager.getStaticMaterialInfo().get(materialId) != null)
			{
				for(int i = 0;i < materialCount;i++ )
				{
					awards.addAward(new MaterialAward(materialId, -1));
				}
			}
			
			
			/***************************************缓存数据*****************************************/
			
			event.addEventData("score", score);
			event.addEventData("story", 1);
			if(bossId != 0)
			{
				event.addEventData("enemy", bossId);
			}
		}
		else
		{
			gold = 0;
		}
		
		// These writes also run on a loss, so a lost fight still pays for the consumable and may
		// raise the stars. Vitality, gold and the attempt count stay as they were.
		userData.setDiamond(diamondLeft);
		userData.setGold(goldLeft);
		userData.setVitality(vitalityLeft);
		userStory.setStoryRank((byte)storyRank);
		ueg.setNumber4((short)num4);
		
		story.setCount((byte)rankCount);
		story.setStar(levelLeft);
		
		return success(
				event,
				awards.getAwards(event),
				gold,
				ueg.toString(),
				userData.toString()
				);
	}

}
