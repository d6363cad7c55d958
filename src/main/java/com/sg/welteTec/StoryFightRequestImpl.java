/*
 * Checks whether a player may enter a story stage, and changes no stored values. After refreshing
 * vitality it rejects, in order, a locked chapter, a stage beyond the story rank, a full depot, an
 * unknown stage, a used-up attempt count and too little vitality. It returns the first failing
 * error state; otherwise it sends back the endless-goods and user data as strings.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StoryFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * <b>进入战斗请求</b>
 */
public class StoryFightRequestImpl extends StoryFightRequest
{

	
	@Override
	public HandleResult requestHandle(long userId, byte storyId)
	{
		final UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.USER_NOT_EXIST);
		}
		
		UserData userData = DataManager.getUserData(session);
		UserStory userStory = DataManager.getUserStory(session);
		
		Map<Integer, StaticStoryInfo> storyMap = DataManager.getStaticStoryInfo();
		
		RequestUtil.refurbishVitality(session);

		byte maxStoryLevel = userStory.getStoryRank();
		byte unlockChapterId = userStory.getStoryUnlockChapter();
		
		// 是否解开该章节
		
		if(OpenStoryRankRequestImpl.isUnlockChapter(storyId, unlockChapterId))
		{
			return error(ResponseState.CHAPTER_UNLOCK);		// 关卡未解锁
		}
		// 是否达到解锁该章节的条件
		if(storyId > maxStoryLevel)
		{
			return error(ResponseState.RANK_UNTAPPED);	// 条件未达到
		}
		
		// 判断初步判断仓库空间
		Map<Integer, UserDepotEquipment> userDepotEquipment = DataManager.getUserDepotEquipment(session);
		Map<Integer, UserDepotMaterial> userDepotMaterial = DataManager.getUserDepotMaterial(session);
		
		// Depot use is counted here directly as equipment plus material entries; reaching the
		// limit already counts as full.
		int depotCapacity = userDepotEquipment.size() + userDepotMaterial.size();
		int  depotLimit = userData.getDepotLimit();
		if(depotCapacity >= depotLimit)
		{
			return error(ResponseState.DEPOT_FULL);
		}
		StaticStoryInfo info = storyMap.get((int) storyId);
		
		if(info == null)
		{
			return error(ResponseState.REQUEST_PARAMS_ERROR); // 参数错误
		}
		
		Map<Byte, UserStoryPattern> storys = DataManager.getUserStoryPattern(session);
		UserStoryPattern story = storys.get(storyId);
		// A stage with no pattern record has never been played and counts as zero uses.
		byte countUsed = 0;
		if(story != null)
		{
			countUsed = story.getCount();
		}
		short bossId = info.getBossId();
		int countCapacity = info.getRefreshLimit();
		// Boss stages get extra attempts from the VIP level; for example, a limit of 3 plus a
		// bonus of 2 allows 5.
		if(bossId != 0)
		{
			countCapacity += Vip.getStoryBossCount(session);
		}
		
		// 255 表示不限次数
		if(countCapacity != 255 && countUsed >= countCapacity)
		{
			return error(ResponseState.COUNT_USED_UP); // 次数已经用完了
		}
		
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
