/*
 * Holds a debug flag read through isDebug, and a start timestamp that timeBegin records and
 * timeEnd resets to zero.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

public class DebugTools {
	private static boolean isDebug = false;// 开关 true显示测试内容
	
	private static long tmpBeginTime = 0;//时间开关
	
	public static void timeBegin(){
		tmpBeginTime = System.currentTimeMillis();
	}
	public static void timeEnd(){
		System.currentTimeMillis();
		tmpBeginTime = 0;
	}
	
	/**
	 * 是否显示Debug信息
	 * @return
	 */
	public static boolean isDebug(){
		return isDebug;
	}
}
