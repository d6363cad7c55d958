package com.sg.netEngine.request;

/**
 * Result codes of a request; they double as the HTTP status of a remote answer.
 * 200 OK; 100-199 session errors (back to the start screen); 201-299 log in again;
 * 300-399 business failures (told to the caller); 400-499 network errors (retried).
 */
public enum ResponseState {
	/**
	 * Codes must stay unique, because get() returns the first state with a given code.
	 */
	OK(200, "成功"),

	USER_NOT_EXIST(101, "用户不存在"),
	LOGIN_FAILED(102, "登录失败"),
	RMI_ERROR(103, "服务器通信错误"),
	CREATE_NEW_USER_ERROR(104, "创建用户失败"),

	RE_LOGION(201, "请重新登录"),

	REQUEST_PARAMS_ERROR(300, "请求参数错误"),
	DIAMOND_NOT_ENOUGH(301, "钻石不足"),
	GOLD_NOT_ENOUGH(302, "金币不足"),
	DEPOT_FULL(303, "仓库已满"),
	VITALITY_ENOUGH(304, "体力不足"),
	ALREADY_BOUGHT(305, "已经购买过了"),
	ALREADY_LIMIT(306, "已达上限"),
	COUNT_USED_UP(307, "次数已用完"),
	CAN_NOT_COMPLETE(308, "任务未完成"),
	LEVEL_MAX(309, "已达最高等级"),
	LEVEL_SHORTAGE(310, "等级不足"),
	RAW_NOT_ENOUGH(311, "材料不足"),
	FRIEND_IS_DELETED(312, "好友已删除"),
	FRIEND_ADD_SUCCESS(313, "添加好友成功"),
	RESULT_ERROR(314, "结算数据错误"),
	ATHLETICS_NOT_ENOUGH(315, "竞技币不足"),
	ACTIVE_NOT_ENOUGH(316, "活跃度不足"),
	ACTIVE_GOT(317, "奖励已领取"),
	RANK_UNTAPPED(318, "关卡未开启"),
	TIME_NOT_ENOUGH(319, "时间未到"),
	CHAPTER_UNLOCK(320, "章节未解锁"),
	STAR_ENOUGH(321, "星级不足"),

	UNKNOWN_ERROR(400, "网络错误");

	private final int code;
	private final String message;

	ResponseState(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The state of a code; a code no state has (e.g. HTTP 404 or 500) gives UNKNOWN_ERROR.
	 */
	public static ResponseState get(int code) {
		// A linear scan over a fresh copy of values() on every call.
		for (ResponseState state : values()) {
			if (state.code == code) {
				return state;
			}
		}
		// Unknown codes fall into the 400 range, which the class comment describes as network
		// errors.
		return UNKNOWN_ERROR;
	}
}
