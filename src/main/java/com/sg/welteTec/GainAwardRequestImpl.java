/*
 * Grants a batch of awards given as strings. Each string is split on '@' into a type and its
 * arguments and turned into an award by AwardManager.toAward, and all awards are collected into
 * one MultiAward. Only if every string parses is the batch handed out through the request event
 * and logged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.netEngine.request.GainAwardRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;

public class GainAwardRequestImpl extends GainAwardRequest{

	@Override
	public HandleResult requestHandle(long userId, String[] awards) {
		if (awards == null || awards.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		Award.MultiAward mult = new Award.MultiAward();
		try {
			for (int i = 0; i < awards.length; i++) {
				//格式：type@a@b@c
				String[] split = awards[i].split("[@]");
				String type = split[0];
				// This shifts the arguments left over the type. For example, "t@5@0@1" leaves
				// {"5","0","1","1"}: the array keeps its length and repeats its last value.
				System.arraycopy(split, 1, split, 0, split.length - 1);
				mult.addAward(AwardManager.toAward(type, split));
			}
		} catch (Exception e) {
			// Any exception while parsing rejects the whole batch before anything is granted,
			// including a null entry or a failure inside toAward.
			e.printStackTrace();
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		RequestEvent requestEvent = new RequestEvent(session);
		String[] ress = mult.getAwards(requestEvent);
		RequestUtil.logE(session.getUserId()+":"+Arrays.toString(awards));
		
		return success(requestEvent, ress);
	}

}
