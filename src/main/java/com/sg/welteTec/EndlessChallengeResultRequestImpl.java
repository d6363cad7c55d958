/*
 * Settles a finished endless challenge. It validates the input and rechecks vitality and depot
 * space. It raises the week and best scores, charges diamonds for num and for any challenges
 * beyond the stored count, and applies the pending bless. It lowers the goods counters, computes
 * the gold reward and grants boxes within the daily VIP limits. Every error return comes before
 * the entity setters, so a rejected request changes no stored state.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.ActivityPropAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.RandomFragmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.netEngine.request.EndlessChallengeResultRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

public class EndlessChallengeResultRequestImpl extends EndlessChallengeResultRequest{

	
	private final int VITALITY_ONE = 10;
	private final int VITALITY_OTHER = 5;
	/**
	 * These constants index boxCount: endless, fragment and capability boxes, the challenge-win
	 * flag and the red-packet count. LENGTH is the minimum array size needed to read them.
	 */
	private final int BOX_ENDLESS = 0;
	private final int BOX_FRAGMENT = 1;
	private final int BOX_CAPABILITY = 2;
	private final int CHALLENGE_SUCCESS = 3;
	private final int RED_PACKET = 4;
	private final int LENGTH = 5;

	@Override
	public HandleResult requestHandle(long userId,int id,int endlessCount,int num,int endlessMax,int[] boxCount) {
		UserSession session = SessionManager.getSession(userId);
		if(session == null){
			return error(ResponseState.RE_LOGION);
		}
		
		if(RequestUtil.checkNegative(endlessMax,endlessCount,num)){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		RequestUtil.refurbishVitality(session);
		UserData userData = DataManager.getUserData(session);
		UserShop userShop = DataManager.getUserShop(session);
		// A score above 1000000 is refused when capacity is below 2000.
		if(userData.getCapacity() < 2000 && endlessMax > 1000000){
			return error(ResponseState.RESULT_ERROR);
		}
		
		UserEndless userEndless = DataManager.getUserEndless(session);
		UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(session);
		byte box = userDayStatistics.getBoxCount();
		int fragment = userDayStatistics.getFragmentBoxCount();
		int capability = userDayStatistics.getCapabilityBoxCount();			
		int diamond = userData.getDiamond();
		int gold = userData.getGold();
		short vitality = userData.getVitality();
		int weekScore = userEndless.getEndlessWeekScore();
		int maxScore = userEndless.getEndlessMaxScore();
		int needVitality = (id == 0) ? VITALITY_ONE :VITALITY_OTHER;
		if(vitality < needVitality){
			RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
			return error(ResponseState.RESULT_ERROR);
		}
		//检测仓库是否可以装备更多装备
		int count = userData.getDepotLimit();
		if(RequestUtil.isDepotFull(session, count)){
			RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 仓库已满");
			return error(ResponseState.RESULT_ERROR);			
		}
		
		if(endlessMax > weekScore)
			weekScore = endlessMax;
		
		if(endlessMax > maxScore)
			maxScore = endlessMax;
		
		UserEndlessGoods goods = DataManager.getUserEndlessGoods(session);
		int bless = goods.getBlessType();
		// Counters 1, 2, 3 and 5 are packed into number for the bless and decrement steps, while
		// counter 4 is handled separately as the challenge count.
		short[] number = new short[]{goods.getNumber1(),goods.getNumber2(),goods.getNumber3(),goods.getNumber5()};
		short challengeNum = goods.getNumber4();
		
		// The cost grows with num, for example num 3 gives 3*10*4 = 120. The comparison repeats
		// the product in long, so a large num cannot wrap the check.
		int needDiamond = num*10*(num+1);
		if((long)num*10*(num+1L) > diamond){
			return error(ResponseState.RESULT_ERROR);
		}
		vitality -= needVitality;
		RequestEvent event = new RequestEvent(session);
		event.addEventData("diamond", needDiamond);
		event.addEventData("vitality", needVitality);
		diamond -= needDiamond;
		
		// s is the stored challenge count minus the challenges used. A shortfall costs 10 diamonds
		// each, for example stored 2 and used 5 give 30 diamonds, and the counter then drops to 0.
		int s = challengeNum - endlessCount;
		if(s < 0){
			int needDiamond2 = Math.abs(s)*10;
			if(needDiamond2 > diamond){
				return error(ResponseState.RESULT_ERROR);
			}
			diamond -= needDiamond2;
			event.addEventData("diamond", needDiamond2);
			s = 0;
		}
		challengeNum = (short)s;
		
		int multi = 1;
		// bless/1000 chooses the effect. In the 2000s, gold is doubled for exactly 2000 and
		// tripled otherwise. 3000s, 1000s and 4000s add one to counters 1, 2 and 3, which cancels
		// that counter's decrement below.
		switch(bless/1000){
		case 2: multi = (bless == 2000) ? 2 : 3; break;
		case 3: number[0]++; break;
		case 1: number[1]++; break;
		case 4: number[2]++; break;
		}
		
		// Each counter drops by one but never below zero, for example 3 becomes 2 and 0 stays 0.
		for (int i = 0; i < number.length; i++) {
			number[i] = (short)Math.max(0, number[i] - 1);
		}
		
		int level = RequestUtil.getUserLevel(session, userData);
		int extra = Vip.getEndlessExtraGold(session);
		// The reward is the score divided by level with integer division, times multi, plus a VIP
		// percentage, and then doubled if the dynamic endless value is positive. For example,
		// 5000/10*2 = 1000, plus 20% gives 1200, doubled gives 2400.
		int awardGold = (endlessMax/level)*multi;
		awardGold += extra*awardGold/100;
		if(RequestUtil.getDynamicEndless() > 0)
			awardGold *= 2;
		gold += awardGold;
		
		Award.MultiAward multiAward = new Award.MultiAward();
		int boxEndless = Vip.getEndlessBoxLimit(session);
		int boxFragment = Vip.getFragmentBoxLimit(session);
		int boxCapability = Vip.getCapabilityBoxLimit(session);	
		// Boxes are granted only when boxCount has at least LENGTH entries, and otherwise the day
		// statistics are left unchanged.
		if(boxCount != null && boxCount.length >= LENGTH){
			int boxEndless1 = boxCount[BOX_ENDLESS];
			int boxFragment1 = boxCount[BOX_FRAGMENT];
			int boxCapability1 = boxCount[BOX_CAPABILITY];
			int boxArrow = boxCount[CHALLENGE_SUCCESS];
			int endlessLopToFNum = boxCount[RED_PACKET];
			Collection<StaticEquipmentInfo> staticEquipmentInfos = DataManager.getStaticEquipmentInfo().values();
			// An equipment draw of -1 grants nothing and does not use up the daily count. The loop
			// stops once box reaches the VIP limit.
			for (int i = 0; i < boxEndless1; i++) {
				short equipmentId = RequestUtil.getProbabilityEquipId(staticEquipmentInfos);
				if(equipmentId != -1){
					if(box < boxEndless){
						box+=1;
					}
					else{
						break;
					}
					EquipmentAward equipmentAward = new EquipmentAward(equipmentId,-1,1);
					multiAward.addAward(equipmentAward);
				}
			}
			for (int i = 0; i < boxFragment1; i++) {
				if(fragment < boxFragment){
					fragment+=1;
				}
				else{
					break;
				}
				RandomFragmentAward randomFragmentAward = new RandomFragmentAward(1);
				multiAward.addAward(randomFragmentAward);
			}
			for (int i = 0; i < boxCapability1; i++) {
				if(capability < boxCapability){
					capability+=1;
				}
				else{
					break;
				}
				multiAward.addAward(RequestUtil.getCapacityBox());
			}
			// A positive red-packet count grants an activity prop, and the extended user data is
			// added to the response to show it.
			if(endlessLopToFNum > 0){
				ActivityPropAward activityPropAward = new ActivityPropAward(0, endlessLopToFNum);
				multiAward.addAward(activityPropAward);
				event.appendResponseEntity(DataManager.getUserDataExtend(session));
			}
			userDayStatistics.setBoxCount((byte)box);
			userDayStatistics.setFragmentBoxCount(fragment);
			userDayStatistics.setCapabilityBoxCount(capability);
			if(boxArrow != 0){
				//闯天关胜利次数+1
				event.addEventData("challenge", 1);
			}
		}
		
		// The shop entity is added to the response only when startDisplayMarket returns 0.
		int displayMarket = RequestUtil.startDisplayMarket(userShop);
		if(displayMarket == 0){
			event.appendResponseEntity(userShop);
		}
		
		userData.setDiamond(diamond);
		userData.setVitality((short)vitality);
		userData.setGold(gold);
		userEndless.setEndlessMaxScore(maxScore);
		userEndless.setEndlessWeekScore(weekScore);
		// The bless is reset to -1, so it affects only one settled challenge.
		goods.setBlessType((short)-1);
		goods.setNumber1(number[0]);
		goods.setNumber2(number[1]);
		goods.setNumber3(number[2]);
		goods.setNumber5(number[3]);
		goods.setNumber4(challengeNum);
		// Awards are resolved into the event after the state is written, and their results go into
		// the response.
		String [] result = multiAward.getAwards(event);

		event.addEventData("gold", awardGold);
		event.addEventData("score", endlessMax);
		return success(event, result,awardGold ,userData.toString(),goods.toString(),
		userEndless.toString(),userDayStatistics.toString());
	}

}
