/*
 * Pays out activity-value milestone rewards. A static block reads the activity award config once,
 * when the class loads. Each configured element gives a required activity value from its name
 * attribute and a MultiAward, stored at the same index in value and awards. A request names a
 * milestone index, which is paid only if the user's activity value reaches that threshold and the
 * milestone's bit in the award state is clear; the bit is set only after the rewards were granted.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.UserActive;
import com.sg.netEngine.request.GetActiveAwardRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DayAwardConfig;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

public class GetActiveAwardRequestImpl extends GetActiveAwardRequest{

	/**签到补时*/
	private static int SIGNIN_HOUR_OF_DAY = 3;
	
	private static List<Award.MultiAward> awards;
	
	private static int[] value;
	static{
		awards = new ArrayList<Award.MultiAward>();
		//读取活跃奖励配置文件
		DayAwardConfig config = (DayAwardConfig) ConfigManager.load(ConfigManager.FileEnum.activeAward);
		SIGNIN_HOUR_OF_DAY = config.signInTime;
		
		List<Element> elements = config.days;
		value = new int[elements.size()];
		for (int i = 0; i < elements.size(); i++) {
			// A name attribute that is not an integer makes parseInt throw during class
			// initialisation.
			value[i]=Integer.parseInt(elements.get(i).getAttributeValue("name"));
			awards.add(AwardManager.loadMultiAward(elements.get(i)));
		}
		
	}
	@Override
	public HandleResult requestHandle(long userId, int day) {

		// The bound is the configured element count, so day is a zero-based milestone index.
		if(day <0 || day >= value.length){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		
		UserActive entity = DataManager.getUserActive(session);
		int activeValue = entity.getActiveValue();
		if(activeValue < value[day] ){
			return error(ResponseState.ACTIVE_NOT_ENOUGH);
		}
		// Each milestone owns one bit. Day 2 gives mask 4, so a state of 1 becomes 5 after
		// claiming, and a second claim of day 2 ends at ACTIVE_GOT.
		int destState = 1 << day;
		int oldState = entity.getAwardState();
		if((oldState&destState) != 0) {
			return error(ResponseState.ACTIVE_GOT);
		}
		
		RequestEvent requestEvent = new RequestEvent(session);
		String[] ress = awards.get(day).getAwards(requestEvent);
		// A null result is reported as a full depot, and the state bit stays clear, so the
		// milestone can be claimed again later.
		if(ress == null){
			return error(ResponseState.DEPOT_FULL);
		}
		
		entity.setAwardState(oldState | destState);
		return success(requestEvent, ress, entity.toString());
	}

}
