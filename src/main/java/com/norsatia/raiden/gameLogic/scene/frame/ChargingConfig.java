/*
 * Public static flags and a title string that other code reads to switch billing, logo, sound and
 * channel-specific features. They are not final, so they can be changed at runtime.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

public class ChargingConfig {
	// 计费点，第二计费点
	public static boolean second_charging = true;
	public static boolean xinshou_gift= true;
	
	// 购买界面是否显示logo
	public static boolean sg_logo = true;
	// 背景音开关是否可用
	public static boolean sound_ctrl = false;
	// 是否强制计费
	public static boolean force_charging = false;
	// 退出界面是否显示更多游戏
	public static boolean more_game = false;
	/**
	 
	 //以下为各平台是否定制的参数
	 //是否显示电信登录界面
	 */
	public static boolean dianxin_logo = false;
	public static boolean wdj_leaderboard=false;
	public static boolean dianxin_about=false;
	public static boolean wdj_ads=false;
	//是否显示朵酷个人中心退出按钮
	public static boolean duoku_exit=false;
	//360版本定制
	public static boolean sdk_360=false;
	//百度渠道
	public static boolean baidu_about=false;
	
	/**
	 * The game title text, readable and replaceable from anywhere.
	 */
	public static String game_name="雷电2015";
}
