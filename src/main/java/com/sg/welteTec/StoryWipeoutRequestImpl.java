/*
 * Sweeps a cleared story stage without a fight, using one sweep card. It needs a story rank above
 * 24, a card, an unlocked and reached stage with a three-star record, enough vitality, depot space
 * and remaining attempts. It then deducts vitality, counts the attempt, adds gold from the stage's
 * capacity ratio and rolls key, resource and material drops. The card and other values stay in
 * locals until every check passes, so an error return spends nothing.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StoryWipeoutRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * <b>关卡扫荡</b>
 */
public class StoryWipeoutRequestImpl extends StoryWipeoutRequest 
{

	/**
	 * The suppression covers the unchecked cast of the session entity map below.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HandleResult requestHandle(long userId, byte storyId)
	{
		// 先获得session
		final UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.RE_LOGION);
		}
		
		/*****************************************数据缓存*****************************************/
		
		UserStory userStory = DataManager.getUserStory(session);
		UserData userData = DataManager.getUserData(session);
		UserShop userShop = DataManager.getUserShop(session);
		
		// 先刷新体力
		RequestUtil.refurbishVitality(session);

		// 获得用户的体力
		short vitalityLeft = userData.getVitality();
		int goldLeft = userData.getGold();
		short cardsCountLeft = userStory.getCardAmount();
		byte maxLevel = userStory.getStoryRank();
		byte unlocked = userStory.getStoryUnlockChapter();
		
		// 主关卡等级大于24
		if(maxLevel <= 24)
		{
			return error(ResponseState.LEVEL_SHORTAGE);
		}
		
		// 有扫荡证时取出一张扫荡证
		if(cardsCountLeft <= 0)
		{
			return error(ResponseState.RAW_NOT_ENOUGH);
		}
		else
		{
			// The card is taken only in this local; it is written back near the end, after all
			// checks pass.
			cardsCountLeft = (short)(cardsCountLeft - 1);
		}
		
		// 判断关卡是否符合要求的
		if(OpenStoryRankRequestImpl.isUnlockChapter(storyId, unlocked) == true)
		{
			return error(ResponseState.CHAPTER_UNLOCK);	// 关卡未解锁
		}
		// 是否达到解锁该章节的条件
		if(storyId > maxLevel)
		{
			return error(ResponseState.RANK_UNTAPPED);	// 条件未达到
		}
		
		// 判断当前扫荡的关卡是否达到3星
		StaticStoryInfo info = DataManager.getStaticStoryInfo().get((int) storyId);
		if(info == null)
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		int storyGold = info.getCapacity();
		
		Map<Byte, UserStoryPattern> storys = (Map<Byte, UserStoryPattern>) session.getEntity(UserStoryPattern.class);
				
		UserStoryPattern story = storys.get(storyId);
		if(story == null)
		{
			// No pattern record means the stage was never cleared, so it fails the star check.
			return error(ResponseState.STAR_ENOUGH);
		}
		//否则 判断星级
		byte sta = story.getStar();
		byte countUsed = story.getCount();
		
		if(sta < 3)
		{
			return error(ResponseState.STAR_ENOUGH);
		}
		
		byte infoV = info.getVitality();
		short countCapacity = info.getRefreshLimit();
		short bossId = info.getBossId();
		
		int v = userData.getVitality();
		// 判断初步判断体力
		if(infoV > v)
		{
			return error(ResponseState.VITALITY_ENOUGH); // 体力不足
		}
		
		if(RequestUtil.isDepotFull(session, userData.getDepotLimit()) == true)
		{
			return error(ResponseState.DEPOT_FULL);
		}
		
		RequestEvent event = new RequestEvent(session);

		// Boss stages add VIP attempts and report the boss as an event.
		if(bossId != 0)
		{
			countCapacity += Vip.getStoryBossCount(session);
			
			event.addEventData("enemy", bossId);
		}
		
		// 255 表示不限次数
		if(countCapacity != 255 && countUsed >= countCapacity)
		{
			return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
		}
		
		Map<Short, StaticMaterialInfo> staticMaterialInfo = DataManager.getStaticMaterialInfo();
		Award.MultiAward awards = new Award.MultiAward();
		
		if(RequestUtil.startDisplayMarket(userShop) == 0)
		{
			event.appendResponseEntity(userShop);
		}
		
		
		vitalityLeft = (short)(vitalityLeft - infoV);
		countUsed++;
		
		event.addEventData("vitality", infoV);
		
		// Gold is the stage capacity over the player's capacity as a percentage: 50 over 200 gives
		// 25 gold. The same value is also sent back to the client.
		int percent = convert(1.0f * storyGold /  userData.getCapacity());
		
		// 赋值
		goldLeft = goldLeft + percent;

		awards.addAward(new KeyAward(1));
		
		
		
		final short resourceId = info.getDropResourceId();
		final short materialId = info.getDropMaterialId();
		
		if(resourceId != -1)
		{
			awards.addAward(new ResourceAward(resourceId, 1));
		}
		
		// Sweeps start from 2 materials, add 1 when the roll is below 3, and double when the
		// dynamic story value is positive, giving 2, 3, 4 or 6 units.
		int materialCount = 2;
		int index = RequestUtil.random(9);
		
		if(index < 3)
		{
			materialCount ++;
		}
		
		if(RequestUtil.getDynamicStory() > 0)
		{
			materialCount = materialCount + materialCount;
		}
		
		if(staticMaterialInfo.get(materialId) != null)
		{
			for(int i = 0;i < materialCount;i++ )
			{
				awards.addAward(new MaterialAward(materialId, -1));
			}
		}
		
		
		/*****************************************返回*****************************************/
		
		// 赋值
		userData.setVitality(vitalityLeft);
		userData.setGold(goldLeft);
		
		story.setCount((byte)countUsed);
		userStory.setCardAmount(cardsCountLeft);
		String[] str = awards.getAwards(event);
		
		event.addEventData("story", 1);
		
		return success(
				event,
				str,// 获取到的装备或者材料
				percent,
				userData.toString(),
				userStory.toString()
				);
	
	
	}
	
	/**
	 * Scales the ratio to a percentage, keeps the remainder mod 1000 and clamps it to 1..999. For
	 * example, 0.004 gives 0 and is raised to 1, and 12.5 gives 1250, which is kept as 250.
	 */
	private static int convert(float percent)
	{
		percent = percent * 100;
		return RequestUtil.clamp(((int)percent) % 1000, 1, 999);
	}

}
