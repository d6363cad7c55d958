/*
 * Settles one endless-mode run for a logged-in user. It validates the inputs, refreshes and spends
 * vitality, and fills any shortfall in the fourth endless item with diamonds. It then applies and
 * clears the pending blessing, pays gold scaled by score, level, VIP bonus and an event
 * multiplier, and draws up to three equipment boxes. New values are computed in locals first and
 * written to the cached entities only after every rejection check has passed, so an error return
 * leaves user state unchanged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.netEngine.request.EndlessResultRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

public class EndlessResultRequestImpl extends EndlessResultRequest {

	/**
	 * Vitality spent per run; it is reported as the vitality event amount regardless of how much
	 * the user held.
	 */
	private final int VITALITY = 1;//每次挑战消耗体力
	
	@Override
	public HandleResult requestHandle(long userId, int maxInt1EndlessWeek, int maxInt2EndlessHalf, int score, int[] equipIndexArr) {
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		if(RequestUtil.checkNegative(score, maxInt1EndlessWeek, maxInt2EndlessHalf)) {
			return error(ResponseState.REQUEST_PARAMS_ERROR); //参数错误
		}
		final UserData data = DataManager.getUserData(session);
		final UserShop us = DataManager.getUserShop(session);
		final UserEndless ue = DataManager.getUserEndless(session);
		final UserDayStatistics uds = DataManager.getUserDayStatistics(session);
		// Runs before the vitality read below, so the check and deduction use the refreshed value.
		RequestUtil.refurbishVitality(session);

		
		final byte boxedCount = uds.getBoxCount();
		final int diamond = data.getDiamond();
		int gold = data.getGold();
		final short vitality = data.getVitality();
		
		int endlessWeekScore = ue.getEndlessWeekScore();
		int endlessMaxScore = ue.getEndlessMaxScore();
		if (vitality <= 0) {
			return error(ResponseState.RESULT_ERROR);
		} 
		// Both records only ever rise: a lower score keeps the stored week and all-time bests.
		if (score>endlessWeekScore) {
			endlessWeekScore = score;
		} 
		if (score>endlessMaxScore) {
			endlessMaxScore = score;
		}
		
		UserEndlessGoods ueg = DataManager.getUserEndlessGoods(session);
		short blessType = ueg.getBlessType();
		short number1 = ueg.getNumber1();
		short number2 = ueg.getNumber2();
		short number3 = ueg.getNumber3();
		short number4 = ueg.getNumber4();
		short number5 = ueg.getNumber5();
		
		if (diamond<0) {
			return error(ResponseState.RESULT_ERROR);
		}
		RequestEvent event = new RequestEvent(session);
		// Defaults the diamond event amount to 0; it is overwritten below only when diamonds cover
		// the item shortfall.
		event.addEventData("diamond", 0);
		final int vitalityAne = vitality-VITALITY;
		event.addEventData("vitality", VITALITY);
		int newDiamond = diamond-0;
		// A run uses maxInt1EndlessWeek of item 4. Any deficit costs 10 diamonds each: holding 1
		// and using 3 leaves -2, so 20 diamonds are taken and the stock resets to 0. Without
		// enough diamonds the whole request fails.
		int newNumber4 = number4-maxInt1EndlessWeek;
		if (newNumber4<0) {
			int needDiamond = Math.abs(newNumber4)*10;
			if (needDiamond<=newDiamond) {
				newDiamond -= needDiamond;
				event.addEventData("diamond", needDiamond);
				newNumber4 = 0;
			} else {
				return error(ResponseState.RESULT_ERROR);
			}
		}
		int rate = 1;
		// 千位表示祝福类型
		switch (blessType/1000) {
		case 1:
			number2++; 
			break;
		case 2:
			if (blessType==2000) {
				rate = 2;
			} else {
				rate = 3;
			}
			break;
		case 3:
			number1++; 
			break;
		case 4:
			number3++;
			break;
		}
		
		// Each timed counter except item 4 loses one per run and stops at 0. The result is
		// narrowed through byte before being stored back.
		number1 = (byte) Math.max(0, number1-1);
		number2 = (byte) Math.max(0, number2-1);
		number3 = (byte) Math.max(0, number3-1);
		number5 = (byte) Math.max(0, number5-1);
		
		final int chooseStageLv = RequestUtil.getUserLevel(session, data);
		int level =Vip.getEndlessExtraGold(session);
		// Example: score 1000 at level 10 with rate 2 gives 200; a 15% VIP bonus makes 230; an
		// active dynamic endless event doubles it to 460.
		int addGold = (score/chooseStageLv)*rate;
		addGold=addGold+level*addGold/100;
		
		if(RequestUtil.getDynamicEndless()>0){
			addGold *=2;
		}
		gold = gold+addGold;
		
		
		Award.MultiAward awards = new Award.MultiAward();
		final int vipEBL = Vip.getEndlessBoxLimit(session);
		if (null!=equipIndexArr&&equipIndexArr.length>0) {
			Collection<StaticEquipmentInfo> allStaticEquipmentInfo = DataManager.getStaticEquipmentInfo().values();
			// At most three draws happen, however many indexes are sent. A draw returning -1 adds
			// nothing and does not count toward the box limit.
			int size = Math.min(equipIndexArr.length, 3);
			int boxCount= boxedCount;
			for (int i = 0; i < size; i++) {
				final short randomEquipmentId = RequestUtil.getProbabilityEquipId(allStaticEquipmentInfo);// 翻牌装备
				if (randomEquipmentId != -1) { 
					// Stops once today's box count reaches the VIP limit, so earlier runs the same
					// day reduce what this run can win.
					if (boxCount >= vipEBL) {
						break;
					}
					boxCount++;
					awards.addAward(new EquipmentAward(randomEquipmentId, -1, 1));
					boxCount = (byte) boxCount;
				}
			}
			uds.setBoxCount((byte)boxCount);
		}
		if (RequestUtil.startDisplayMarket(us)==0) {
			event.appendResponseEntity(us);
		}
		data.setDiamond(newDiamond);
		data.setVitality((short) vitalityAne);
		data.setGold(gold);
		ue.setEndlessMaxScore(endlessMaxScore);
		ue.setEndlessWeekScore(endlessWeekScore);
	
		// The blessing is consumed by this run whether or not it changed anything.
		blessType=-1;
		
		ueg.setBlessType(blessType);
		ueg.setNumber1(number1);
		ueg.setNumber2(number2);
		ueg.setNumber3(number3);
		ueg.setNumber5(number5);
		ueg.setNumber4((short) newNumber4);
		
		// Awards are resolved into the event before the gold and score entries are added.
		final String[] award = awards.getAwards(event);
		event.addEventData("gold", addGold);
		event.addEventData("score", score);
		return success(event, award,addGold, data.toString(),ueg.toString(),ue.toString(),uds.toString());
	}

}
