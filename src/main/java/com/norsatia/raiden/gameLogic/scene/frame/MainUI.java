package com.norsatia.raiden.gameLogic.scene.frame;

/**
 * Identifies the main-menu screens and panels.
 */
public enum MainUI {
	MAINMENU,
	MYPLANE,
	/**
	 * 排行榜选择
	 * */
	RANKSELECT,
	/**帐户*/
	ACCOUNT,
	/**晋级*/
	ADVANCE,
	/**角色信息*/
	CHARACTORS,
	/**仓库*/
	WAREHOUSE,
	/**飞机强化*/
	UPGRADE,
	/**核心强化*/
	COREUPGRADE,
	/**核心晋级*/
	COREADVANCE,
	/**奖励*/
	REWARD,
	/**黑市*/
	BLACKSHOP,
	/**无尽*/
	ENDLESS,
	/**无尽土豪榜显示*/
	WORLDPK,
	/**专精*/
	SPECIALRANK,
	/**boss榜*/
	BOSSRANK,
	/**武器榜*/
	WEAPONRANK,
	/**双飞机*/
	PLANERANK,
	/**摇奖*/
	SWINGRANK,
	/**幸运*/
	BLESSGROUP,
	/**社交*/
	FRIEND,
	/**无尽信息*/
	ENDLESS_ACOUNT,
	/**bossaccount**/
	BOSSACCOUNT,
	/**专精account**/
	SPECIALACOUNT,
	/**
	 * 热门主界面
	 */
	RANKINGMAIN,
	/**头像****/
	PLAYERHEAD, 
	/**
	 * 无尽商店界面
	 * */
	ENDLESSSHOP,
	/**
	 * Adding or reordering constants changes ordinal() values, which matters to any code that
	 * stores or compares them.
	 */
	LOGINREWARD
	;
}
