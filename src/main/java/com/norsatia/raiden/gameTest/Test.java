/*
 * Collects game statistics: each public hook turns a game event into one key/value pair and passes
 * it to initMap. Unless closeTalkingdata is set, initMap replaces the shared static map with a
 * fresh map holding just that pair. The rank is captured as text when a game starts, so the fail
 * and success hooks record nothing until gameStartStatistical has run once. Gold amounts are
 * grouped into range labels by choiceEndlessAndThrough before recording, while shop purchases
 * record the exact amount.
 */
package com.norsatia.raiden.gameTest;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏数据统计
 */
public class Test {

	public static boolean closeTalkingdata;
	public static String endlessOrConfirm;

	/**
	 * Read only when a game starts, so changing it later does not affect fail or success records
	 * until the next start.
	 */
	public static int rank = 0;

	private static String stringRank;
	static Map<String, Object> map;
	static String stringGold;

	// 游戏开始
	public static void gameStartStatistical() {
		// This snapshot also acts as the game-started marker that the fail and success hooks check
		// for null.
		stringRank = String.valueOf(rank);

		initMap("开始游戏", "rank", stringRank);
	}

	// 游戏失败
	public static void gameFailStatistical() {
		if (stringRank == null)
			return;
		// A failure is recorded only when the mode string differs from "无尽", so endlessOrConfirm
		// must be set before this runs.
		if (!endlessOrConfirm.equals("无尽")) {
			initMap("游戏失败", "rank",stringRank);

		}
	}

	// 游戏胜利统计
	public static void gameSuccessStatistical() {
		if (stringRank == null)
			return;
		initMap("游戏胜利", "rank",stringRank);

	}

	// 游戏胜利统计-金币统计
	public static void gameSuccessStatistical(int throughnum, String type) {
		// Only the four listed type strings record anything, and any other type is ignored. Level
		// gold uses the type-1 ranges and endless gold the wider type-2 ranges, so 45 level gold
		// records "31-50".
		if (type.equals("闯关金币")) {
			String string = choiceEndlessAndThrough(1, throughnum);
			initMap(type, "gold", string);

		} else if (type.equals("无尽金币")) {
			String string = choiceEndlessAndThrough(2, throughnum);
			initMap(type, "gold", string);

		} else if (type.equals("商店金币")) {
			// Shop purchases record the exact amount rather than a range, so 60 gives "购买60金币".
			String string="购买".concat(String.valueOf(throughnum)).concat("金币");
			initMap(type, "gold", string);

		} else if (type.equals("商店钻石")) {
			String string ="购买".concat(String.valueOf(throughnum)).concat("钻石");
			initMap(type, "diamonds", string);

		}
		
	}

	// 祝福统计器
	public static void gameBlessGroupStatistical(String name) {
		initMap(name, "name", name);

	}

	public static void gameBlessGroupStatistical(String name, String bombString) {
		initMap(name, "name", bombString);
	}

	// 游戏难度选择统计
	public static void gameEndlessOrComfirm(String name) {
		// Nothing is recorded until a mode has been chosen.
		if (endlessOrConfirm == null)
			return;
		initMap(name, "name", endlessOrConfirm);

	}

	// 寻宝统计
	public static void gameTreasureHunt(String name) {
		initMap(name, "name", name);

	}

	// 升级统计
	public static void gameUpgradeByNameStatistical(String tree, String branchname) {
		initMap(tree, "name", branchname);

	}

	// 任务奖励统计
	public static void gameTaskCompleteGetRewordStatistical(int taskInt) {
		initMap("任务奖励", "name", "任务=".concat(String.valueOf(taskInt)));

	}

	// 任务奖励统计（按类型）
	public static void gameTaskCompleteGetRewordStatistical(int taskInt, String type) {
		// The type text comes first, so type "A" with task 3 gives "A任务=3".
		initMap("任务奖励", "name", type.concat("任务=").concat(String.valueOf(taskInt)));

	}

	// 游戏菜单功能点
	public static void gameMenuClick(String name) {
		initMap(name, "name", name);

	}

	public static void gameBuyClick(String name, int MaxRank) {
		initMap(name, "name", String.valueOf(MaxRank));

	}

	// MAP初始化set值
	public static void initMap(String tree, String branch, String branchvalue) {
		// With the flag set, nothing is recorded and the previous map is left as it was.
		if (closeTalkingdata) return;
		// A new map on each call means map only ever holds the latest event's single entry.
		map = new HashMap<String,Object> ();
		map.put(branch, branchvalue);

	}

	/**
	 * Maps a gold amount to a range label for mode 1 or 2 and also stores the label in stringGold.
	 * Ranges include their upper end, so 30 gives "0-30" and 31 gives "31-50". Negative amounts or
	 * any other mode fall through to null and leave stringGold unchanged.
	 */
	public static String choiceEndlessAndThrough(int choicetype, int choicegold) {
		if (choicetype == 1) {
			if (choicegold >= 0 && choicegold <= 30) {
				stringGold = "0-30";
				return "0-30";
			} else if (choicegold > 30 && choicegold <= 50) {
				stringGold = "31-50";
				return "31-50";
			} else if (choicegold > 50 && choicegold <= 80) {
				stringGold = "51-80";
				return "51-80";
			} else if (choicegold > 80 && choicegold <= 110) {
				stringGold = "81-110";
				return "81-110";
			} else if (choicegold > 110 && choicegold <= 130) {
				stringGold = "111-130";
				return "111-130";
			} else if (choicegold > 130 && choicegold <= 160) {
				stringGold = "131-160";
				return "131-160";
			} else if (choicegold > 160 && choicegold <= 190) {
				stringGold = "161-190";
				return "161-190";
			} else if (choicegold > 190) {
				stringGold = ">190";
				return ">190";
			}
		} else if (choicetype == 2) {
			// After the first band, mode 2 uses bands 200 wide, so 1000 falls in "901-1100".
			if (choicegold >= 0 && choicegold <= 100) {
				stringGold = "0-100";
				return "0-100";
			} else if (choicegold > 100 && choicegold <= 300) {
				stringGold = "101-300";
				return "101-300";
			} else if (choicegold > 300 && choicegold <= 500) {
				stringGold = "301-500";
				return "301-500";
			} else if (choicegold > 500 && choicegold <= 700) {
				stringGold = "501-700";
				return "501-700";
			} else if (choicegold > 700 && choicegold <= 900) {
				stringGold = "701-900";
				return "701-900";
			} else if (choicegold > 900 && choicegold <= 1100) {
				stringGold = "901-1100";
				return "901-1100";
			} else if (choicegold > 1100 && choicegold <= 1300) {
				stringGold = "1101-1300";
				return "1101-1300";
			} else if (choicegold > 1300 && choicegold <= 1500) {
				stringGold = "1301-1500";
				return "1301-1500";
			} else if (choicegold > 1500 && choicegold <= 1700) {
				stringGold = "1501-1700";
				return "1501-1700";
			} else if (choicegold > 1700 && choicegold <= 1900) {
				stringGold = "1701-1900";
				return "1701-1900";
			} else if (choicegold > 1900) {
				stringGold = ">1900";
				return ">1900";
			}
		}
		return null;
	}

}
