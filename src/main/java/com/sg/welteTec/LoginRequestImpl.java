/*
 * Handles login for an existing session by loading every per-user entity the client receives and
 * answering with them in one payload. requestHandle refreshes the market and stamina, then fetches
 * the entities. It then registers the session with DataRefreshManager and runs refreshAll on the
 * request event, and then updates dynamic activities. Boss, achievement, photo, extended data and
 * core entities are appended to the event, while the rest go through the private success overload,
 * which serialises them with StringUtil.build in a fixed argument order. mailToView pairs each
 * mail with its static text, and getUserPhotos builds the selectable photo list while dropping
 * expired timed photos.
 */
package com.sg.welteTec;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMailView;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.LoginRequest;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StringUtil;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class LoginRequestImpl extends LoginRequest {

	/**
	 * 处理客户端登录请求。
	 * @param sessionId 
	 * @return 返回成功/失败信息。如果成功的话，返回用户基地数据、任务进度等信息
	 */
	@Override
	public HandleResult requestHandle(long sessionId) {
		// The lookup is keyed by sessionId; a missing session answers USER_NOT_EXIST and nothing
		// is loaded.
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}

		// userId comes from the session, not from the sessionId parameter, and is the first value
		// serialised.
		int userId = session.getUserId();
		RequestEvent requestEvent = new RequestEvent(session);

		// 初始化基础信息，包括currency，vip，story
		UserData userData = DataManager.getUserData(session);/* 各种币 */
		UserShop userShop = DataManager.getUserShop(session);/* 市场 */
		// updateMarket receives the same UserShop instance that is later passed to success and
		// serialised.
		RequestUtil.updateMarket(session, userShop);

		UserVip userVip = DataManager.getUserVip(session);/* vip信息 */
		UserStory userStory = DataManager.getUserStory(session);/* 故事 */
		UserBoss userBoss = DataManager.getUserBoss(session);/* boss */
		UserEndless userEndless = DataManager.getUserEndless(session);/* 无尽 */
		UserMedal userMedal = DataManager.getUserMedal(session);/* 勋章 */

		UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);

		/*
		 * 更新体力值
		 */
		RequestUtil.refurbishVitality(session);

		/*
		 * 初始化装备及游戏统计数据
		 */
		UserEquipment userEquipment = DataManager.getUserEquipment(session);
		UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(session);
		/*
		 * 活动
		 */
		UserActive userActive = DataManager.getUserActive(session);

		/*
		 * 初始化签到信息，包括7日签到，25日签到
		 */
		UserSign7 userSign7 = DataManager.getUserSign7(session);
		UserSign25 userSign25 = DataManager.getUserSign25(session);

		/*
		 * 初始化成就
		 */
		UserSpecial userSpecial = DataManager.getUserSpecial(session);

		/*
		 * 飞机转蛋购买
		 */
		UserPlaneShopStatus userPlaneShopStatus = DataManager.getUserPlaneShopStatus(session);

		/*
		 * 初始化列表信息，包括队员，装备资源材料物品的仓库
		 */
		Collection<UserTeamer> teamers = DataManager.getUserTeamer(session).values();
		Collection<UserDepotEquipment> userDepotEquipment = DataManager.getUserDepotEquipment(session).values();
		Collection<UserDepotResource> userDepotResources = DataManager.getUserDepotResource(session).values();
		Collection<UserDepotMaterial> userDepotMaterial = DataManager.getUserDepotMaterial(session).values();

		Collection<UserMail> userMails = DataManager.getUserMail(session).values();
		// 密码实体
		Collection<UserStoryPattern> patterns = DataManager.getUserStoryPattern(session).values();
		// boss
		Collection<UserBossPattern> patterns2 = DataManager.getUserBossPattern(session).values();
		// 注册刷新对象
		DataRefreshManager.addRefreshData(session);
		// 开启刷新
		DataRefreshManager.refreshAll(requestEvent);

		/*
		 * 每日任务信息
		 */
		Collection<UserTaskProgress> userTaskProgresses = DataManager.getUserTaskProgress(session).values();

		// 移动邮件对象
		Collection<UserMailView> userMailViews = mailToView(userMails);
		/* 更新动态活动 */
		RequestUtil.updateDynamicActivity(requestEvent);
		// 生成返回客户端的用户基地信息

		requestEvent.appendResponseEntity(userBoss);/* BOSS副本 */
		// These appends run after refreshAll and updateDynamicActivity have already worked on this
		// event.
		requestEvent.appendResponseEntity(userSpecial);/* 成就 */
		requestEvent.appendResponseEntity(patterns2);/* 挑战boss信息 */

		// Building this list can remove expired photos from the session and reset the current
		// photo, so login changes user state here.
		requestEvent.appendResponseEntity(getUserPhotos(session)); // 用户头像信息
		requestEvent.appendResponseEntity(DataManager.getUserDataExtend(session)); // 用户扩展信息
		// 机甲矩阵
		UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(session);
		requestEvent.appendResponseEntity(DataManager.getUserDepotCore(session).values());// 矩阵仓库
		requestEvent.appendResponseEntity(userEquipmentCore);// 矩阵对象
		// The final argument 1 is passed as isFirstLogin on every login handled here.
		return success(requestEvent, userId, userTaskProgresses, userDepotEquipment, userDepotResources,
				userDepotMaterial, patterns, teamers, userMailViews, userPlaneShopStatus, userDayStatistics,
				userEndlessGoods, userEquipment, userEndless, userSign25, userSign7, userStory, userData, userVip,
				userActive, userShop, userMedal,1);
	}

	private HandleResult success(RequestEvent requestEvent, int userId, Collection<UserTaskProgress> userTaskProgresses,
			Collection<UserDepotEquipment> userDepotEquipment, Collection<UserDepotResource> userDepotResources,
			Collection<UserDepotMaterial> userDepotMaterial, Collection<UserStoryPattern> patterns,
			Collection<UserTeamer> teamers, Collection<UserMailView> userMails, UserPlaneShopStatus userPlaneShopStatus,
			UserDayStatistics userDayStatistics, UserEndlessGoods userEndlessGoods, UserEquipment userEquipment,
			UserEndless userEndless, UserSign25 userSign25, UserSign7 userSign7, UserStory userStory,
			UserData userData, UserVip userVip, UserActive userActive, UserShop userShop, UserMedal userMedal, int isFirstLogin) {
		// StringUtil.build takes the entities in the same order as this method's parameters, so
		// adding or moving an entity means changing both the parameter list and this call.
		String result = StringUtil.build(userId, userTaskProgresses, userDepotEquipment, userDepotResources,
				userDepotMaterial, patterns, teamers, userMails, userPlaneShopStatus, userDayStatistics,
				userEndlessGoods, userEquipment, userEndless, userSign25, userSign7, userStory, userData, userVip,
				userActive, userShop, userMedal,isFirstLogin);

		// The result always carries ResponseState.OK, and the event with its appended entities
		// travels alongside the built string.
		HandleResult handleResult = new HandleResult(ResponseState.OK, result, requestEvent);
		return handleResult;
	}

	/**
	 * 邮件界面采集
	 */
	static Collection<UserMailView> mailToView(Collection<UserMail> userMails) {
		// Sender, date, state, type and increment id come from the user mail; title, content and
		// award come from the static mail. Null or empty input returns this empty list without
		// reading the static table.
		Collection<UserMailView> userMailViews = new ArrayList<>();
		if (userMails == null || userMails.isEmpty()) {
			return userMailViews;
		}
		Map<Integer, StaticMailInfo> staticMailInfos = DataManager.getStaticMailInfo();
		for (UserMail m : userMails) {
			UserMailView mv = new UserMailView();
			mv.setIncrementId(m.getIncrementId());
			StaticMailInfo staticMailInfo = staticMailInfos.get(m.getMailId());/* 静态邮件信息 */
			// A mail id without a static entry falls back to the static mail stored under key 0.
			if (staticMailInfo == null) {
				staticMailInfo = staticMailInfos.get(0);
			}
			mv.setTitle(staticMailInfo.getTitle());
			mv.setContent(staticMailInfo.getContent());
			mv.setSendDate(m.getSendDate());
			mv.setSender(m.getSender());
			mv.setAward(staticMailInfo.getAward());
			mv.setState(m.getState());
			mv.setType(m.getType());
			userMailViews.add(mv);
		}
		return userMailViews;
	}

	// 用户开放的头像,删除过期的头像,计算当前头像
	static Collection<UserPhoto> getUserPhotos(UserSession session) {
		// Static photos with state 0 are created fresh for this user and listed first, and the
		// owned photos still valid are appended after them.
		Collection<UserPhoto> list = new ArrayList<UserPhoto>();
		Map<Integer, StaticPhotoInfo> staticPhotoInfo = DataManager.getStaticPhotoInfo();
		int userId = session.getUserId();
		for (StaticPhotoInfo info : staticPhotoInfo.values()) {
			// 状态为0的头像默认开放
			if (info.getState() == 0) {
				UserPhoto photo = new UserPhoto();
				photo.setUserId(userId);
				photo.setPhotoId(info.getPhotoId());
				list.add(photo);
			}
		}
		UserDataExtend userDataExtend = DataManager.getUserDataExtend(session);
		int photoId = userDataExtend.getPhoto();
		boolean isCurrent = false;
		long currentTimeMillis = System.currentTimeMillis();
		// 限时
		for (UserPhoto photo : DataManager.getUserPhoto(session).values()) {
			Date deadline = photo.getDeadline();
			// A null deadline never expires. The comparison is strict, so a deadline equal to the
			// current millisecond still counts as valid.
			if (deadline != null && deadline.getTime() < currentTimeMillis) {
				session.removeEntity(photo);
				// The match is only recorded here, and the current photo is reset once after the
				// loop.
				if (photo.getPhotoId() == photoId) {
					isCurrent = true;
				}
			} else {
				list.add(photo);
			}
		}
		// 移除过期当前头像,修改头像为默认
		if (isCurrent) {
			// This runs only when the current photo was among the expired ones. A current photo
			// that is neither expired nor listed is left as it is.
			userDataExtend.setPhoto(0);
		}
		return list;
	}
}
