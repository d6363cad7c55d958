/*
 * Holds the state of one flight in static fields and settles the result with the server when it
 * ends. One of the init*Mode methods runs first: each resets the per-flight counters through init
 * and then refreshes the user plane's equipment. During play, the bomb cooldown, score, revive,
 * treasure and box methods update the shared fields, and the two revise methods scale attack and
 * damage by the gap between enemy power and the player's power. account then sends the results for
 * the current mode and switches to a menu screen when the server replies. The nested Bless class
 * turns a blessing id into bonuses that it adds to these same fields.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.group.SpecialRankInfo;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlayData {

	/**
	 * Values stored in gameMode; account has no case for MODE_DEBUG, so nothing is settled in that
	 * mode.
	 */
	public static final byte
			MODE_DEBUG = -1, MODE_STORY = 0, MODE_ENDLESS = 1, MODE_BOSS = 2, MODE_SPECIAL = 3;
	
	/**
	 * Bomb cooldown length, in the same units as the delta passed to runBombCD.
	 */
	private static final int BOMB_CD = 30;
	private static int cboxCount; //宝箱数量
	private static int fboxCount; //黄金宝箱数量
	
	private static int hongbaoCount;
	
	/**
	 * Percent applied to each score gain in addScore; init reloads it from user data and a
	 * SCORE_UP blessing adds to it.
	 */
	private static int scorePer; //分数倍率
	/**
	 * Drop rate as a percent; 100 means no bonus, and init resets it before blessings and endless
	 * items add to it.
	 */
	private static int propPer = 100; //掉落倍率
	private static int goldPer; //金币掉落
	/**
	 * Equipment granted by an EQUIP blessing; -1 means none, and init clears it before
	 * Bless.initValue can set it.
	 */
	private static int blessEquipId = -1;
	private static int blessEquipStar;
	private static int reviveCount; //复活次数
	private static int bombCount; //炸弹使用次数
	private static int treasureCount; //当前飞行已获得的宝箱数
	private static boolean highScore;
	private static boolean weekScore;
	private static int costDiamond;
	
	private static float bombCD; //道具冷却时间
	
	private static byte gameMode;
	
	private static int curBossRankId;
	
	public static int getCurSpecialRankId() {
		return curSpecialRankId;
	}

	public static void setCurSpecialRankId(int curSpecialRankId) {
		GPlayData.curSpecialRankId = curSpecialRankId;
	}

	public static int getCurBossRankId() {
		return curBossRankId;
	}

	public static void setCurBossRankId(int curRankId) {
		curBossRankId = curRankId;
	}

	private static int curSpecialRankId;
	
	private static int score; //得分
	private static int star; //关卡星级
	private static Boss curBoss;
	
	private static GPlayData instance = new GPlayData();

	private static int curRank = 1; //当前关卡
	private static int power; //战力

	private static boolean chunjiehuodong = true;

    public static int getHongbaoCount() {
        return hongbaoCount;
    }

    public static void setHongbaoCount(int hongbaoCount) {
        GPlayData.hongbaoCount = hongbaoCount;
    }

    public static int getCboxCount() {
		return cboxCount;
	}

	public static void setCboxCount(int cboxCount) {
		GPlayData.cboxCount = cboxCount;
	}

	public static int getFboxCount() {
		return fboxCount;
	}

	public static void setFboxCount(int fboxCount) {
		GPlayData.fboxCount = fboxCount;
	}

	public static int getScorePer() {
		return scorePer;
	}

	public static void setScorePer(int scorePer) {
		GPlayData.scorePer = scorePer;
	}

	public static int getPropPer() {
		return propPer;
	}

	private static int standardScore; //关卡通关标准分数
	private static int startRush; //初始进度
	private static int endRush; //初始连击
	private static int treasureMax; //总宝箱数
	private static int rankPassGold;//当前关卡已经获得金币
	
	/**
	 * Items collected on the current rank; init clears it, and setRankPassAward can replace the
	 * whole list.
	 */
	private static Array<Item> rankPassAward = new Array<Item>();//当前关卡已经获得装备
	
	/**
	 * Sets the rank and clears star before init, so computeStar starts from zero for this flight.
	 */
	public static void initStoryMode(int rank) {
		curRank = rank;
		gameMode = MODE_STORY;
		star = 0;
		init();
		GScene.getUserPlane().updateUserEquip();
	}
	
	public static void initBossRankMode() {
		gameMode = MODE_BOSS;
		init();
		GScene.getUserPlane().updateUserEquip();
	}
	
	public static void initSpecialRankMode() {
		gameMode = MODE_SPECIAL;
		init();
		GScene.getUserPlane().updateUserEquip();
	}
	
	public static void initEndlessMode() {
		GUserData userData = GUserData.getUserData();
		int blessId = userData.getBlessId();
		// Box counts are reset only for endless mode; the other modes keep their values.
		treasureCount = cboxCount = fboxCount = hongbaoCount = 0;
		// Caps this flight's treasure at the user's remaining daily treasure and at most 3,
		// although getTreasureMax later overwrites it with the endless box limit.
		treasureMax = Math.min(userData.getLastTreasureToday(), 3);
		
		curRank = 1;
		gameMode = MODE_ENDLESS;
		init();
		// Must run after init, because init resets scorePer, propPer, goldPer, the rush values and
		// blessEquipId, and would otherwise wipe the blessing's bonus.
		Bless.initValue(blessId);
		// Only an EQUIP blessing sets blessEquipId to 0 or more; the equipment is built at the
		// blessing's star level and put on the plane for this flight.
		if(blessEquipId >= 0) {
			UserPlane userPlane = GScene.getUserPlane();
			Equip equip = new Equip(blessEquipId);
			equip.setStarLevelExp(blessEquipStar, 90, 0);
			userPlane.updateUserEquip(equip);
		}
		initEndlessItem(blessId);
	}
	
	private static void init() {
		GUserData userData = GUserData.getUserData();
		scorePer = userData.getScorePer();
		propPer = 100;
		goldPer = 100;
		endRush = 0;
		startRush = 0;
		blessEquipId = -1;
		score = 0;
		bombCD = 0;
		reviveCount = 0;
		bombCount = 0;
		curBoss = null;
		highScore = false;
		weekScore = false;
		costDiamond = 0;
		// updateValue is called before power is read, so power reflects the user's current
		// equipment.
		userData.updateValue();
		power = userData.getPower();
		rankPassAward.clear();
	}

	/**
	 * 无尽道具产生的开销，必须用立即使用
	 */
	public static void addCostDiamond(int add) {
		costDiamond += add;
	}

	/**
	 * 检查当前游戏的钻石消耗后钻石是否足够，不足返回false
	 */
	public static boolean checkDiamondEnough(int toCost) {
		// Counts diamonds already promised in this flight. Example: 100 owned, 60 already spent
		// and 50 more asked gives -10, so the result is false.
		return GUserData.getUserData().getDiamond() - costDiamond - toCost >= 0;
	}

	/**
	 * 使用无尽道具
	 */
	private static void initEndlessItem(int blessId) {
		GUserData userData = GUserData.getUserData();
		
		// Each owned endless item adds its bonus only when the blessing is not already of that
		// type, so the two are never stacked; a blessId of -1 divides to type 0 and skips none of
		// the three items.
		if(Bless.getType(blessId) != Bless.PROP_UP && userData.getProp5Num() > 0) {
			propPer += 5;
		}
		if(Bless.getType(blessId) != Bless.START_RUSH && userData.getStartRushNum() > 0) {
			startRush += 6;
		}
		if(Bless.getType(blessId) != Bless.END_RUSH && userData.getEndRushNum() > 0) {
			endRush += 6;
		}
	}
	
	public static GPlayData getInstance() {
		return instance;
	}

	public static byte getGameMode() {
		return gameMode;
	}
	
	public static void setCurRank(int c) {
		curRank = c;
	}
	
	public static int getCurRank() {
		return curRank;
	}
	
	public static void runBombCD(float delta) {
		// Counts down by the frame delta and clamps at 0, which is the exact value canUseBomb
		// checks for.
		bombCD = Math.max(bombCD - delta, 0);
	}
	
	public static void resetBombCD() {
		bombCD = BOMB_CD;
	}
	
	public static void clearBombCD() {
		bombCD = 0;
	}
	
	public static int getBombCD() {
		// Rounds the remaining cooldown up for display, so 2.3 shows 3 and 2.0 shows 2.
		int re = (int)bombCD;
		return re != bombCD ? re + 1 : re;
	}
	
	public static float getBombCDPer() {
		return bombCD / BOMB_CD;
	}
	
	public static boolean canUseBomb() {
		return bombCD == 0;
	}
	
	public static void addBombCount() {
		bombCount++;
	}
	
	public static int getBombAttack() {
		// Base bomb damage is 7.5 times power, so power 100 gives 750, which getAttackRevise then
		// reduces when enemies outclass the player.
		return getAttackRevise(power * 15 / 2);
	}
	
	public static int getBombCount() {
		return bombCount;
	}
	
	public static void setPower(int p) {
		power = p;
	}
	
	public static int getPower() {
		return power;
	}
	
	public static void addReviveCount() {
		reviveCount++;
	}
	
	public static int getReviveCount() {
		return reviveCount;
	}

	public static int getReviveLast() {
		// Remaining revives, which goes negative once reviveCount passes the user's limit.
		return GUserData.getUserData().getReliveMax() - reviveCount;
	}
	
	public static void revive() {
		// The counter is raised here as well, so callers must not also call addReviveCount for the
		// same revive.
		reviveCount++;
		UserPlane plane = GScene.getUserPlane();
		plane.reborn();
		plane.powerMax();
		plane.addAction(Actions.delay(1, Actions.run(new Runnable(){
			@Override
			public void run() {
				GScene.getUserPlane().addEffect("word_burst");
			}
		})));
	}
	
	public static int getReviveDiamond() {
		// Each revive costs 20 more diamonds than the last: 20 for the first, 40 for the second.
		return (reviveCount + 1) * 20;
	}
	
	static int scoreTemp = 0;
	public static void addScore(int s) {
		// scoreTemp keeps the raw total, while score gets the multiplied gain. Example: s 10 with
		// scorePer 150 adds 15.
		scoreTemp += s;
		score += s * scorePer / 100;
	}
	
	public static int getScore() {
		return score;
	}

	public static void setScore(int score) {
		GPlayData.score = score;
	}

	public static void setCurBoss(Boss curBoss) {
		GPlayData.curBoss = curBoss;
	}
	
	public static boolean isHighScore() {
		return highScore;
	}

	public static boolean isWeekScore() {
		return weekScore;
	}

	public static Boss getCurBoss() {
		return curBoss;
	}
	
	public static int getStar() {
		return star;
	}

	public static void setStandardScore(int standardScore) {
		GPlayData.standardScore = standardScore;
	}

	public static int getStartRush() {
		return startRush;
	}
	
	public static int getEndRush() {
		return endRush;
	}
	
	public static int getTreasureMax() {
		// Reads the limit from user data on every call and stores it, replacing the value set in
		// initEndlessMode.
		return treasureMax = GUserData.getUserData().getEndlessBoxLimit();
	}
	
	public static int getTreasureCount() {
		return treasureCount;
	}
	
	public static void addTreasure() {
		treasureCount++;
	}
	
	public static void addCboxCount() {
		cboxCount++;
	}

	public static void addhongbaoCount(int count) {
		hongbaoCount+=count;
	}
	
	public static void addFboxCount() {
		fboxCount++;
	}
	
	/**
	 * 计算星级
	 * @param killBoss
	 */
	private static void computeStar(boolean killBoss) {
		// A loss or a missing standard score ends with no stars and the score set to zero.
		if(!killBoss || standardScore <= 0) {
			star = 0;
			score = 0;
			return;
		}
		// Integer arithmetic runs left to right: score is first scaled back to its unboosted
		// value, then taken as a percent of standardScore. Example: score 1500, scorePer 150,
		// standardScore 1000 gives 1500*100/150=1000, then 1000*100/1000=100. A scorePer of zero
		// leaves the score at zero (addScore), so per is zero too.
		float per = scorePer == 0 ? 0 : score * 100 / scorePer * 100 / standardScore;
		// amend halves both thresholds on certain ranks, so 3 stars need 55 instead of 110 and 2
		// stars need 45 instead of 90.
		if(per >= 110 * amend()) {
			star = 3;
		} else if(per >= 90 * amend()) {
			star = 2;
		} else {
			star = 1;
		}
	}
	
	private static float amend() {
		// Ranks 2, 4, 5, 9 and 26 use halved star thresholds.
		if(getCurRank()==2||getCurRank()==4||getCurRank()==5||getCurRank()==9||getCurRank()==26) {
			return 0.5f;
		} else {
			return 1f;
		}
	}
	
	/**
	 * 本关已通过获得物品
	 */
	public static Array<Item> getRankPassAward() {
		return rankPassAward;
	}
	
	/**
	 * 
	 * @return 本关已获得的金币, 非累加值
	 */
	public static int getRankPassGold() {
		return rankPassGold;
	}
	public static void setRankPassGold(int rankPassGold) {
		GPlayData.rankPassGold = rankPassGold;
	}

	public static int getAttackRevise(int origin) {
		// dValue is how far the enemy's power exceeds the player's; it is taken from the table for
		// the active mode, using a 1-based rank id for boss and special modes.
		int dValue = 0;
		switch(gameMode) {
		case MODE_BOSS :
			dValue = BossRankInfo.getEnemyPower(getCurBossRankId() - 1) - power;
			RankInfo.getNodePower(BossRankInfo.getOpenRank(getCurBossRankId() - 1));
			break;
		case MODE_SPECIAL :
			SpecialRankInfo.getDatas();
			dValue = SpecialRankInfo.getEnemyPower(getCurSpecialRankId() - 1) - power;
			break;
		default :
			dValue = RankInfo.getEnemyPower(curRank) - power;
			RankInfo.getNodePower(curRank);
			break;
		}
		// A gap under 50, including any case where the player is stronger, leaves the attack
		// unchanged.
		if(dValue < 50) {
			return origin;
		} else {
			int dp = Math.min(500, dValue);
			// The gap is capped at 500, and the reduction is in thousandths. Example: a gap of 100
			// gives 4420000/10000 = 442, leaving 558/1000 of the attack; a gap of 500 gives 1050,
			// and the lower bound keeps the factor at 1/1000.
			int re = (2000000 + 26000 * dp - 18 * dp * dp) / 10000;
			re = Math.max(1000 - re, 1);
			return origin * re / 1000;
		}
	}
	
	public static int getDamageRevise(int origin) {
		int enemyPower = gameMode == MODE_BOSS ? BossRankInfo.getEnemyPower(getCurBossRankId() - 1)
				: gameMode == MODE_SPECIAL ? SpecialRankInfo.getEnemyPower(getCurSpecialRankId() - 1)
				: RankInfo.getEnemyPower(curRank);
		int dValue = enemyPower - power;
		if(dValue < 50) {
			return origin;
		} else {
			int dp = Math.min(500, dValue);
			// The damage taken grows with the square of the gap, in thousandths. Example: a gap of
			// 100 adds 400, for 1.4 times the damage; the cap of 500 adds 10000, for 11 times.
			int re = 1000 + 400 * dp * dp / 10000;
			return origin * re / 1000;
		}
	}
	
	/**
	 * 当前关卡已经获得道具记录
	 * @param items
	 */
	public static void setRankPassAward(Array<Item> items) {
		rankPassAward = items;
	}
	
	/**
	 * 关卡结算
	 * @param isFinish : 是否完成
	 */
	public static void account(boolean isFinish) {
		System.err.println("isFinish:" + isFinish);
		// Every result handler leaves the battle on the server reply, on success and on a failure.
		if(ADInfo.isADSubPayOpen()&&OpenScreen.isCaseA!=0){
			GMain.crossInterface.setGDT(0);
		}
		switch(gameMode) {
		case MODE_STORY:
			accountRank(isFinish);
			break;
		case MODE_BOSS:
			accountBossRank(isFinish);
			break;
		case MODE_SPECIAL:
			accountSpecialRank(isFinish);
			break;
		case MODE_ENDLESS:
			accountEndless(isFinish);
			break;
		}
	}
	
	//验证服务器结果
	/**
	 * 关卡结算
	 * @param killBoss : 是否击败当前关卡boss
	 */
	public static void accountRank(final boolean killBoss) {
		// Stars are computed before the request is built, because storyAccount sends star and
		// score, and computeStar may zero the score.
		computeStar(killBoss);
		
		final GUserData user = GUserData.getUserData();
		NetUtil.Request request = new NetUtil.Request();
		request.storyAccount((byte)curRank, bombCount, reviveCount, star, score);
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int responseState) {
				if(responseState == 200){ //设置星级
					// Stars are saved only on a 200 reply with at least one star; clearing the
					// highest unlocked rank unlocks the next one.
					if(star != 0) {
						user.getRankInfo(curRank).updateStarNum(star);
						GUserData.getUserData().setRankInfo(curRank);
						if(curRank == user.getMaxRank()) {
							user.maxRankUp();
						}
					}
				}
				
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
				super.response(responseState);
			}

			@Override
			public void failed(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
				super.failed(responseState);
			}
			
		});
	}
	
	public static void accountBossRank(final boolean killBoss) {
		computeStar(killBoss);
		
		GUserData.getUserData();
		NetUtil.Request request = new NetUtil.Request();
		request.bossRankAccount((byte)getCurBossRankId(), bombCount, reviveCount, score);
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.BOSSACCOUNT));
				super.response(responseState);
			}

			@Override
			public void failed(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.BOSSACCOUNT));
				super.failed(responseState);
			}
		});
		
		
	}
	
	public static void accountSpecialRank(final boolean killBoss) {
		
		// A standard score of 1 gets computeStar past its zero guard, so the stars follow from the
		// unboosted score itself.
		standardScore = 1;
		
		computeStar(killBoss);
		
		GUserData.getUserData();
		NetUtil.Request request = new NetUtil.Request();
		request.specialRankAccount((byte)getCurSpecialRankId(), bombCount, reviveCount, score);
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.SPECIALACOUNT));
				super.response(responseState);
			}

			@Override
			public void failed(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.SPECIALACOUNT));
				super.failed(responseState);
			}
		});
	}
	
	public static void accountEndless(final boolean isFinish) {
		
		// Box and bonus counts are sent to the server in this fixed order.
		final int[] items = new int[5]; //无尽物品
		items[0] = getTreasureCount(); //普通盒子
		items[1] = GPlayData.getFboxCount(); //黄金盒子
		items[2] = GPlayData.getCboxCount(); //快乐盒子
		items[3] = GUserData.getUserData().isOvertake() ? 1 : 0; //首次超车
		items[4]=getHongbaoCount(); //红包数量

		// An unfinished run sends nothing to the server; it goes straight to the main menu and
		// clears the red-packet count.
		if(!isFinish) { //未完成直接返回主菜单
			GScene.getUserPlane().resetPlane();
			GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
			GPlayData.setHongbaoCount(0);
			return;
		} 
				
		NetUtil.Request request = new NetUtil.Request();
		request.endlessAccount(bombCount, GUserData.getUserData().getBePursuePaiming(), reviveCount, isFinish? score : 0, items);
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int responseState) {
				if(responseState == 200){
					GScene.getUserPlane().resetPlane();
					if(!isFinish) { //未完成直接返回主菜单
						GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
						GPlayData.setHongbaoCount(0);
						return;
					} else {
						GMain.me.setScreen(new MainMenuScreen(MainUI.ENDLESS_ACOUNT));
					}
						
				}
				// Any reply other than 200 also returns to the main menu instead of the endless
				// result screen.
				if(responseState != 200){
					GScene.getUserPlane().resetPlane();
					GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
				}
				super.response(responseState);
			}

			@Override
			public void failed(int responseState) {
				GScene.getUserPlane().resetPlane();
				GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
				super.failed(responseState);
			}
		});
		
	}

	/**
	 * 使用秒杀卡
	 * @param uid
	 */
	public static void useKillCard(int uid) {
		GUserData.getUserData().getRankInfo(curRank);
		GUserData.getUserData().setRankInfo(curRank);
		// Grants three stars directly, without going through computeStar.
		star = 3;
	}
	
	/**
	 * A blessing id encodes type * 1000 + index within that type, so 2003 is the fourth GOLD_UP
	 * entry; load must fill blessData before any id is looked up.
	 */
	public static class Bless {
		public static final byte
		SCORE_UP = 0,
		PROP_UP = 1,
		GOLD_UP = 2,
		START_RUSH = 3,
		END_RUSH = 4,
		EQUIP = 5;

		private static final int
		TYPES = 6, TYPE_GROUP = 1000;
		
		private static Bless[][] blessData;
		
		private byte type;
		private short value1;
		private short value2;
		private String info;
		
		/**
		 * 获得随机的一个无尽祝福
		 */
		public static int getRandomBless() {
			// Picks a type from 0 to 5 and then an entry within that type's loaded list.
			int t = MathUtils.random(TYPES - 1);
			return t * TYPE_GROUP + MathUtils.random(blessData[t].length - 1);
		}
		
		public static int getType(int blessId) {
			return blessId / TYPE_GROUP;
		}
		
		public static void initValue(int blessId) {
			// Negative ids mean no blessing, so nothing is added.
			if(blessId < 0) return;
			
			int t = blessId / TYPE_GROUP;
			int index = blessId - t * TYPE_GROUP;
			short value1 = blessData[t][index].value1;
			short value2 = blessData[t][index].value2;
			switch(t) {
			case SCORE_UP :
				scorePer += value1;
				break;
			case PROP_UP :
				propPer += value1;
				break;
			case GOLD_UP :
				goldPer += value1;
				break;
			case START_RUSH :
				startRush += value1;
				break;
			case END_RUSH :
				endRush += value1;
				break;
			case EQUIP :
				blessEquipId = value1;
				blessEquipStar = value2;
				break;
			}
		}
		
		public static String getInfo(int blessId) {
			if(blessId < 0) return null;

			int t = blessId / TYPE_GROUP;
			int index = blessId - t * TYPE_GROUP;
			return blessData[t][index].info;
		}
		
		public static void load(DataInputStream dis) throws IOException {
			// The record count is a signed short. Each record is a type byte, two shorts, and a
			// UTF-8 info string prefixed by its byte length as a short.
			int length = dis.readShort();
			Bless bless;
			Array<Bless>[] blessDataTemp = new Array[TYPES];
			for(int i = 0; i < TYPES; i++) {
				blessDataTemp[i] = new Array<Bless>();
			}
			
			for(int i = 0; i < length; i++) {
				bless = new Bless();
				bless.type = dis.readByte();
				bless.value1 = dis.readShort();
				bless.value2 = dis.readShort();
				byte[] info = new byte[dis.readShort()];
				dis.readFully(info);
				bless.info = new String(info, "UTF-8");
				
				// Records are grouped by type in file order, so an entry's index within its type
				// is its position in the file among records of that type; a type outside 0 to 5
				// throws ArrayIndexOutOfBoundsException.
				blessDataTemp[bless.type].add(bless);
				
			}
			
			blessData = new Bless[TYPES][];
			
			for(int i = 0; i < blessData.length; i++) {
				blessData[i] = new Bless[blessDataTemp[i].size];
				blessData[i] = blessDataTemp[i].toArray(Bless.class);
			}
		}
		
	}
}
