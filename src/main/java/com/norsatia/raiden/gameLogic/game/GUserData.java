/*
 * Holds the player's state in one shared instance reached through getUserData: currencies, energy,
 * VIP-derived caps, story rank progress, characters, equipment and cores, a mixed item bag, keys
 * and endless-mode consumables. Server entities arrive through the updateData overloads, which
 * overwrite matching fields or find bag entries again by their increment-id flag. Most caps are
 * not stored but copied by updataMax from a static table row vipLv + 1, which is why their getters
 * call it first. After init registers this object with GTimeManager, timer ticks regenerate
 * energy, server-time updates rebuild it from the server baseline, and day changes reset daily
 * counters. Local saves go through write/read and writedata/readdata, whose field order and types
 * must match exactly.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.norsatia.net.GSecretUtil;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.EndlessItem;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.ExpItem;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.KeyItem;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.raiden.gameLogic.scene.frame.reward.GameCounter;
import com.norsatia.raiden.gameLogic.scene.frame.reward.HuoYueUtil;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the local record reader/writer pairs and the three GTimeManager callbacks. The
 * callbacks only start arriving once init has registered this instance, after every array they
 * touch exists.
 */
public class GUserData implements GRecord.RecordReader, GRecord.RecordWriter, GTimeManager.TimeListener, GTimeManager.DailyListener, GTimeManager.Timer, GRecord.RecordOpenReader, GRecord.RecordOpenWriter {
	/**
	 * Created when the class loads. Static helpers such as initBossChallengeInfo, and
	 * getEnergyStr, go through this instance rather than through the object they are called on.
	 */
	private static GUserData userData = new GUserData();
	/**
	 * Five flags decoded bit by bit from UserPlaneShopStatus, lowest bit to index 0. write saves
	 * them as five booleans and read restores them, so the length is part of the save layout.
	 */
	private static boolean[] isPlaneBuy = new boolean[5];
	/**
	 * Highest story rank number. initRank builds 97 entries so ranks 1..96 can be indexed
	 * directly, and maxRankUp stops raising maxRank at this value.
	 */
	public static int MAX_RANK = 96;
	/**
	 * Ranks per chapter: rank r belongs to chapter (r - 1) / 8 + 1, so ranks 1..8 form chapter 1
	 * and rank 9 starts chapter 2.
	 */
	private static final int CHAPTER_RANK = 8;
	private int goumaiguomeiyou = 0;
	/**
	 * Kept as an int; passCG() reports true only for the value 1, and writedata/readdata save and
	 * restore it.
	 */
	private int passCG = 0;
	/**
	 * isFirst() does not read this field; it only tests maxRank. The field is set by setFirst and
	 * carried through write and read.
	 */
	private boolean isFirst = false;
	/**
	 * Starts at -1. updataMax reads table row vipLv + 1, so the initial -1 maps to row 0 and level
	 * n to row n + 1.
	 */
	private int vipLv = -1;
	private int vipExp = 0;
	private int buyCurstu = 0;
	private int newBuy = 0;
	private int doubleReward = 0;
	private int buy30yuanshoumai = 0;
	private int curPlaneProperty = 0;
	private int dieNum = 0;
	private int vipGetItemCount = -1;
	/**
	 * Nine flags that setVipGiftIsget sets to 1. writedata and readdata save each as an int, so
	 * changing the length changes the save layout.
	 */
	private int[] vipGiftIsget = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private int isChangePlane = 0;// 是否换过战机 0没换过
	private int addRmbOneDay = 0;
	private int bcdfRankGift = 0;
	private int comfrom = 0;
	private int diyicitiaotuhaolibao = 0;
	@Deprecated
	public static int achievementComplete[];
	private int comfromShop = 0;
	private int vipStatus = 0;
	/**
	 * Starting value only; updataMax overwrites it from the VIP table on the first getter call.
	 */
	private int refreshMax = 1;
	private int endlessrefreshMax = 1;
	private int gold = 0;
	public static UserStoryPattern[] data_temp;
	private int diamond = 0;
	/**
	 * Current energy. setEnergy, addEnergy and energyRecover keep it within 0..energyMax, and
	 * updateEnergy caps it at energyMax.
	 */
	private int energy = 100;
	private int energyMax = 100;
	private static int Teach1 = 0;
	public static boolean teachend;
	/**
	 * Sizes bossRankInfos (indices 0..8) and bounds initBossChallengeInfo, which fills boss map
	 * keys 1..9.
	 */
	private int bossRankMax = 9;
	private int openBoss = 1;
	private int gameOpen = 0;// xxxx包活是否开启
	public boolean isOvertake = false;

	public static boolean isFreeChouJiang;
	/**
	 * Set to the number of story pattern records in the last updateData(UserStoryPattern...) call.
	 */
	public static int noRunRank;
	private int bossFreeLimit;
	private int bossDiamondLimit;

	/**
	 * Seconds per energy point. updataMax overwrites it from the VIP table, so the 300 only holds
	 * until then.
	 */
	private int recoverTimeMax = 300;
	/**
	 * Seconds left until the next energy point. energyRecover counts it down, and each path that
	 * fills energy resets it to recoverTimeMax.
	 */
	private float recoverTime;
	/**
	 * Percentage recomputed by updateValue: 100 plus level - 1 for each equip, the current
	 * character and each core.
	 */
	private int scorePer = 100;
	private int power = 1000;
	/**
	 * Highest unlocked story rank. updateRankStatus locks every rank index above it.
	 */
	private int maxRank = 1;
	private int curRank = 1;
	private int maxChapter = 1;
	private int myplaneUpType;

	private static int showShopADCount = 0;
	/**
	 * Today's day of year from the device calendar when the class loads; readdata overwrites it
	 * with the saved value.
	 */
	private static int showShopADTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	private static boolean dailyADGiftclose = false;
	private static int dailyADGiftShowTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	private static boolean isADFirstRelive = true;
	private static boolean isADHolidayGift = true;// 假日大礼包
	private static boolean isActiveGift = false;// 节日七礼包
	private static int hongbaoNum = 0;

	private static int sportsGold = 0;
	public static int choujiangcishu = 0;
	private static int photoid = 0;
	private static int coreExp = 0;
	private static int coreIncrementId = 0;

	/** 背包 */
	public final int BAG_LIMIT = 400;
	/**
	 * Current bag capacity. isBagFull compares the bag size against it, and bagMaxup raises it by
	 * 10 up to BAG_LIMIT.
	 */
	private int bagMax = 50;
	/**
	 * One list holding equips, experience items and cores. Each entry's flag is its server
	 * increment id and is used to find it again.
	 */
	private Array<Item> bag;

	private GBlackShop blackShop;
	private GEndlessShop endLessShop;
	/**
	 * Three slots indexed by equip type. They point at objects that are also in bag, which is why
	 * write can save them as bag indices.
	 */
	private Equip[] equips;

	private static short coreId;
	private static byte coreLevel;
	private static byte coreQuality;
	private static byte coreLocked;
	/**
	 * Three equipped core slots indexed by core type; changeCores fills them by looking up flags
	 * in bag.
	 */
	private Core[] cores;
	/**
	 * Increment ids of the three equipped cores as last sent in UserEquipmentCore. getCoreID
	 * returns this array itself, not a copy.
	 */
	private int[] coreID;
	/**
	 * Index 0 holds keys, 1 kill cards and 2 challenge cards, going by the accessors that read
	 * them.
	 */
	private KeyItem[] keyItems;
	/**
	 * Six endless consumables. Index 0 stores a bless type, with -1 meaning none; indices 1..4 are
	 * counts that the reduce methods lower by one.
	 */
	private EndlessItem[] endlessItems;
	private Resource[] resources;
	private GFriend bePursue;
	private int bePursuePaiming;
	/**
	 * This and the limits below are overwritten by updataMax; their starting values only hold
	 * until the first recompute.
	 */
	private int buyEnegyMax = 3;
	private int buyLvlUpMax = 5;
	private int exchange_gold_extra;
	private int receiveVitality = 0;
	private int sendVitalityCount = 0;
	private int capabilityCount = 0;
	private int fragmentBoxCount = 0;
	private int reliveMax = 3;
	private int storyMode;
	private int EndlessMode;
	private int bossMode;
	private int treasureHunt10Today;
	private int specialResourceLimit;
	private int specialExpLimit;
	private int charmRankNum = 0;
	private int endLessRankNum = 0;
	private int powerRankNum = 0;
	private int monthTicket;
	/**
	 * 战机皮肤
	 */
	public static boolean[] getIsPlaneBuy() {
		// Returns the shared static array itself, so a caller writing into it changes the flags
		// that write saves.
		return isPlaneBuy;
	}
	private GCharacter[] photos;
	/**
	 * Built in initRank with 97 entries. Index 0 exists, but write and read skip it and chapter
	 * groups start at index 1.
	 */
	private RankInfo[] rankInfo;
	private BossRankInfo[] bossRankInfos;
	/**
	 * Only allocates containers. resources, rankInfo, bossRankInfos, activeStatus, the shops and
	 * the per-slot objects are created by init, which must run before read and before the
	 * updateData overloads that touch them.
	 */
	public GUserData() {
		curCharacter = 0;
		characters = new GCharacter[5];
		photos = new GCharacter[20];
		endlessItems = new EndlessItem[6];
		equips = new Equip[3];
		cores = new Core[3];
		coreID = new int[3];
		bag = new Array<Item>();
		keyItems = new KeyItem[3];
		// Initial capacity 9 matches the nine boss ranks filled by initBossChallengeInfo.
		bossInfoMap = new HashMap<Integer, BossRankChallengeInfo>(9);

	}

	/**
	 * Same allocation as the no-argument constructor, then places each given equip in the slot of
	 * its type. At this point characters holds only nulls, so updateValue adds nothing for a
	 * character.
	 */
	public GUserData(Equip... equips) {
		curCharacter = 0;
		characters = new GCharacter[5];
		photos = new GCharacter[20];
		endlessItems = new EndlessItem[6];
		this.equips = new Equip[3];
		cores = new Core[3];
		coreID = new int[3];
		bag = new Array<Item>();
		keyItems = new KeyItem[3];

		bossInfoMap = new HashMap<Integer, BossRankChallengeInfo>(9);
		setEquip(equips);
	}
	public static boolean isActiveGift() {
		return isActiveGift;
	}
	public static void setActiveGift(boolean isActiveGift) {
		GUserData.isActiveGift = isActiveGift;
	}
	public static boolean isADHolidayGift() {
		return isADHolidayGift;
	}

	public static void setADHolidayGift(boolean isADHolidayGift) {
		GUserData.isADHolidayGift = isADHolidayGift;
	}

	public static int getShowShopADCount() {
		return showShopADCount;
	}

	public static void setShowShopADCount(int showShopADCount) {
		GUserData.showShopADCount = showShopADCount;
	}

	public static int getShowShopADTime() {
		return showShopADTime;
	}

	public static void setShowShopADTime(int showShopADTime) {
		GUserData.showShopADTime = showShopADTime;
	}

	public static boolean isDailyADGiftclose() {
		return dailyADGiftclose;
	}

	public static void setDailyADGiftclose(boolean dailyADGiftclose) {
		GUserData.dailyADGiftclose = dailyADGiftclose;
	}

	public static int getDailyADGiftShowTime() {
		return dailyADGiftShowTime;
	}

	public static void setDailyADGiftShowTime(int dailyADGiftShowTime) {
		GUserData.dailyADGiftShowTime = dailyADGiftShowTime;
	}

	public static boolean isADFirstRelive() {
		return isADFirstRelive;
	}

	public static void setADFirstRelive(boolean isADFirstRelive) {
		GUserData.isADFirstRelive = isADFirstRelive;
	}
	public int getGoumaiguomeiyou() {
		return goumaiguomeiyou;
	}

	public void setGoumaiguomeiyou(int goumaiguomeiyou) {
		this.goumaiguomeiyou = goumaiguomeiyou;
	}
	public boolean passCG() {
		return passCG==1;
	}

	public void setPassCG(int passCG) {
		this.passCG = passCG;
	}
	public static int getTeach1() {
		return Teach1;
	}

	public static void setTeach1(int teach1) {
		Teach1 = teach1;
	}
	public static int getHongbaoNum() {
		return hongbaoNum;
	}
	public static void setHongbaoNum(int hongbaoNum2) {
		hongbaoNum = hongbaoNum2;
	}

	public static void addHongbaoNum(int addHongbao) {
		hongbaoNum = hongbaoNum + addHongbao;
	}
	public int getMyplaneUpType() {
		return myplaneUpType;
	}

	public void setMyplaneUpType(int myplaneUpType) {
		this.myplaneUpType = myplaneUpType;
	}
	public static int getSportsGold() {
		return sportsGold;
	}

	public static void setSportsGold(int sportsGold2) {

		sportsGold = sportsGold2;
	}
	public static void addSportsGold(int addSportGold) {
		sportsGold = sportsGold + addSportGold;
	}

	public static int getPhotoid() {
		return photoid;
	}

	public static void setPhotoid(int photoid2) {
		photoid = photoid2;
	}

	public static int getCoreExp() {
		return coreExp;
	}

	public static void setCoreExp(int coreExp2) {
		coreExp = coreExp2;
	}

	public static int getCoreIncrementId() {
		return coreIncrementId;
	}

	public static void setCoreIncrementId(int coreIncrementId2) {
		coreIncrementId = coreIncrementId2;
	}

	public static short getCoreId() {
		return coreId;
	}

	public static void setCoreId(short coreId2) {
		coreId = coreId2;
	}

	public static byte getCoreLevel() {
		return coreLevel;
	}

	public static void setCoreLevel(byte coreLevel2) {
		coreLevel = coreLevel2;
	}

	public static byte getCoreQuality() {
		return coreQuality;
	}

	public static void setCoreQuality(byte coreQuality2) {
		coreQuality = coreQuality2;
	}

	public static byte getCoreLocked() {
		return coreLocked;
	}

	public static void setCoreLocked(byte coreLocked2) {
		coreLocked = coreLocked2;
	}

	/**
	 * Like the other limit getters, this recomputes every VIP cap before returning one.
	 */
	public int getEndLessRefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}

	/**
	 * True only while maxRank is still 1, whatever setFirst stored.
	 */
	public boolean isFirst() {
		if (maxRank == 1) {
			return true;
		} else {
			return false;

		}
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public int getBePursuePaiming() {
		return bePursuePaiming;
	}

	public void setBePursuePaiming(int bePursuePaiming) {
		this.bePursuePaiming = bePursuePaiming;
	}

	/**
	 * Picks the first friend from the endless ranking when no target is set. Returns null while no
	 * target is set and the ranking has no friends.
	 */
	public GFriend getBePursue() {

		if (bePursue == null && RankingEndLessPlayer.friendCount() != 0) {
			bePursue = RankingEndLessPlayer.getFriend(0);
		}

		return bePursue;
	}

	/**
	 * Also passes the target to the play UI, so GPlayUI must already be available when this is
	 * called.
	 */
	public void setBePursue(GFriend bePursue) {
		this.bePursue = bePursue;
		GPlayUI.getUI().setBepurseFriend(bePursue);
	}

	public int getVipLv() {
		return vipLv;
	}

	public int getVipExp() {
		return vipExp;
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
	}
	public int getCurPlaneProperty() {
		return curPlaneProperty;
	}

	public void setCurPlaneProperty(int curPlanedoubleReward) {
		System.err.println("curPlaneProperty===================" + curPlanedoubleReward);
		this.curPlaneProperty = curPlanedoubleReward;
	}

	public int getDiyicitiaotuhaolibao() {
		return diyicitiaotuhaolibao;
	}

	public void setDiyicitiaotuhaolibao(int diyicijiabingliougete) {
		this.diyicitiaotuhaolibao = diyicijiabingliougete;
	}
	public int getComfromShop() {
		return comfromShop;
	}

	public void setComfromShop(int comfromShop) {
		this.comfromShop = comfromShop;
	}
	public int getComfrom() {
		return comfrom;
	}

	public void setComfrom(int comfrom) {
		this.comfrom = comfrom;
	}

	public int getBcdfRankGift() {
		return bcdfRankGift;
	}

	public void setBcdfRankGift(int bcdfRankGift) {
		this.bcdfRankGift = bcdfRankGift;
	}
	public int getAddRmbOneDay() {
		return addRmbOneDay;
	}

	public void setAddRmbOneDay(int addRmbOneDay) {
		this.addRmbOneDay = addRmbOneDay;
	}
	public int getIsChangePlane() {
		return isChangePlane;
	}

	public void setIsChangePlane(int isChangePlane) {
		this.isChangePlane = isChangePlane;
	}
	public int[] getVipGiftIsget() {
		return vipGiftIsget;
	}

	/**
	 * Marks gift id as taken. id must be within 0..8, or the array access throws.
	 */
	public void setVipGiftIsget(int id) {
		vipGiftIsget[id] = 1;
	}
	public int getVipGetItemCount() {
		return vipGetItemCount;
	}

	public void setVipGetItemCount(int vipgiftCurItem) {
		this.vipGetItemCount = vipgiftCurItem;
	}
	public int getDieNum() {
		return dieNum;
	}

	public void setDieNum(int dieNum) {
		this.dieNum = dieNum;
	}

	public int getGameOpen() {
		return gameOpen;
	}

	public void setGameOpen(int gameOpen) {
		this.gameOpen = gameOpen;
	}
	public static int getChoujiangcishu() {
		return choujiangcishu;
	}

	public static void setChoujiangcishu(int choujiangcishu2) {
		choujiangcishu = choujiangcishu2;
	}
	public static boolean isFreeChouJiang() {
		return isFreeChouJiang;
	}

	public static void setFreeChouJiang(boolean isFreeChouJiang2) {
		isFreeChouJiang = isFreeChouJiang2;
	}
	public int getBossFreeLimit() {

		return bossFreeLimit;
	}
	public int getBossDiamondLimit() {

		return bossDiamondLimit;
	}
	public boolean isOvertake() {
		return isOvertake;
	}

	public void setOvertake(boolean isOvertake) {
		this.isOvertake = isOvertake;
	}
	public int getCapabilityBoxLimit() {
		updataMax();
		return capabilityBoxLimit;
	}

	/**
	 * A value set here lasts only until the next getCapabilityBoxLimit call, because that getter
	 * runs updataMax first. The same holds for the other limit setters below.
	 */
	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
	}
	public int getFragmentBoxLimit() {
		updataMax();
		return fragmentBoxLimit;
	}

	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
	}
	public int getSendVitalityLimit() {
		updataMax();
		return sendVitalityLimit;
	}

	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
	}
	public int getReceiveVitalityLimit() {
		updataMax();
		return receiveVitalityLimit;
	}

	public void setReceiveVitalityLimit(int receiveVitalityLimit2) {
		this.receiveVitalityLimit = receiveVitalityLimit2;
	}
	public int getSpecialLimit() {
		updataMax();
		return specialLimit;
	}

	public void setSpecialLimit(int specialLimit) {
		this.specialLimit = specialLimit;
	}
	public int getEndlessBoxLimit() {
		updataMax();
		return endlessBoxLimit;
	}

	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
	}
	public long getYueKaShengTime() {
		return yueKaShengTime;
	}

	public void setYueKaShengTime(long yueKaShengTime) {
		this.yueKaShengTime = yueKaShengTime;
	}
	public Date getYuekaTime() {
		return yuekaTime;
	}

	public void setYuekaTime(Date yuekaTime) {
		this.yuekaTime = yuekaTime;
	}
	public int getCurRank() {
		return curRank;
	}

	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}
	public int[] getCoreID() {
		return coreID;
	}

	/**
	 * Spends one attempt on the given rank. A rank already at 0 stays at 0, so this path never
	 * makes the count negative.
	 */
	public void setRankInfo(int rank) {
		if (rankInfo[rank].getTimeLeft() > 0) {
			rankInfo[rank].setTimeLeft(rankInfo[rank].getTimeLeft() - 1);
		}

	}

	public int getSpecialResourceLimit() {
		return specialResourceLimit;
	}

	public void setSpecialResourceLimit(int specialResourceLimit) {
		this.specialResourceLimit = specialResourceLimit;
	}

	public int getSpecialExpLimit() {
		return specialExpLimit;
	}

	public void setSpecialExpLimit(int specialExpperLimit) {
		this.specialExpLimit = specialExpperLimit;
	}

	/** 主线 */
	public int getStoryMode() {
		return storyMode;
	}

	public void setStoryMode(int storyMode2) {
		this.storyMode = storyMode2;
	}

	/** 无尽 */
	public int getEndlessMode() {
		return EndlessMode;
	}

	public void setEndlessMode(int EndlessMode2) {
		this.EndlessMode = EndlessMode2;
	}

	/** boss */
	public int getBossMode() {
		return bossMode;
	}

	public void setBossMode(int bossMode) {
		this.bossMode = bossMode;
	}

	public int getCapabilityCount() {
		return capabilityCount;
	}

	public void setCapabilityCount(int capabilityCountperLimit) {
		this.capabilityCount = capabilityCountperLimit;
	}

	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	public void setFragmentBoxCount(int fragmentBoxCount) {
		this.fragmentBoxCount = fragmentBoxCount;
	}

	public int getSendVitalityCount() {
		return sendVitalityCount;
	}

	public void setSendVitalityCount(int sendVitalityCount) {
		this.sendVitalityCount = sendVitalityCount;
	}

	public int getReceiveVitality() {
		return receiveVitality;
	}

	public void setReceiveVitality(int receiveVitality) {
		this.receiveVitality = receiveVitality;
	}
	public int getEndLessRankNum() {
		return endLessRankNum;
	}

	public void setEndLessRankNum(int endLessRankNum) {
		this.endLessRankNum = endLessRankNum;
	}

	public int getCharmRankNum() {
		return charmRankNum;
	}

	public void setCharmRankNum(int charmRankNum) {
		this.charmRankNum = charmRankNum;
	}

	public int getPowerRankNum() {
		return powerRankNum;
	}

	public void setPowerRankNum(int powerRankNum) {
		this.powerRankNum = powerRankNum;
	}

	/**
	 * Order matters. initEquip puts the starting equip into bag and initCharacter fills characters
	 * before updateValue sums power. initRank reads maxRank for lock state. initActive creates the
	 * activeStatus array that updateData(UserActive) fills. Registration with GTimeManager comes
	 * last, so no callback arrives before the arrays exist.
	 */
	public void init() {
		initEquip();
		initCharacter();
		initResource();
		initEndlessItem();
		initRank();
		initBossRank();
		initKeyItem();
		initActive();
		updateValue();

		blackShop = new GBlackShop();
		endLessShop = new GEndlessShop();
		GTimeManager.addTimeListener(this);
		GTimeManager.addDailyListener(this);
		GTimeManager.addTimer(this);

	}

	public int getId() {
		return id;
	}

	private void addTestData() {
		for (int i = 0; i < 6; i++) {
			bag.add(new Equip((byte) 0, i, (byte) 0, 0, 1));
			bag.add(new Equip((byte) 1, i, (byte) 0, 0, 1));
			bag.add(new Equip((byte) 2, i, (byte) 0, 0, 1));
		}
		bag.add(new Equip((byte) 0, 3, (byte) 3, 3, 90));
		bag.add(new Equip((byte) 0, 3, (byte) 2, 3, 90));
		bag.add(new Equip((byte) 0, 3, (byte) 1, 3, 90));
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		for (int i = 0; i < resources.length; i++) {
			setResource(i, 10);
		}
		maxRank = 48;
		maxChapter = 6;
		updateRankStatus();
	}

	public String getName() {
		return name;
	}
		

	public int characterCount() {
		return characters.length;
	}

	public GCharacter getCharacter(int id) {
		return characters[id];
	}

	/**
	 * curCharacter comes from server or save data without a range check, so it must be 0..4 here.
	 */
	public GCharacter getCurCharacter() {
		return characters[curCharacter];
	}

	public void setCurCharacter(int id) {
		curCharacter = id;
	}
	public int getcurCharacter() {
		return curCharacter;
	}

	/**
	 * id indexes the six-entry array directly; the named accessors below use fixed indices into
	 * it.
	 */
	public EndlessItem getEndlessItem(int id) {
		return endlessItems[id];
	}

	public void addEndlessItem(int id, int num) {
		endlessItems[id].add(num);
	}

	/** 祝福 */
	public int getBlessId() {
		return endlessItems[0].getNum();
	}

	/**
	 * -1 is the same no-bless value that initEndlessItem gives index 0.
	 */
	public void clearBless() {
		endlessItems[0].setNum(-1);
	}

	/** 热身 */
	public int getStartRushNum() {
		return endlessItems[1].getNum();
	}

	public void reduceStartRush() {
		endlessItems[1].add(-1);
	}

	/** 激励 */
	public int getProp5Num() {
		return endlessItems[2].getNum();
	}

	public void reduceProp5() {
		endlessItems[2].add(-1);
	}

	/** 加速 */
	public int getEndRushNum() {
		return endlessItems[3].getNum();
	}

	public void reduceEndRush() {
		endlessItems[3].add(-1);
	}

	/** 清屏 */
	public int getBombNum() {
		return endlessItems[4].getNum();
	}

	public void reduceBomb() {
		endlessItems[4].add(-1);
	}

	public void addBomb(int num) {
		endlessItems[4].add(num);
	}

	/**
	 * Starting equip of type 0 and id 5. It goes both into bag and into slot 0, so write can save
	 * the slot as a bag index.
	 */
	private void initEquip() {
		Equip equip = new Equip((byte) 0, 5, (byte) 0, 0, 1);
		bag.add(equip);
		equips[0] = equip;
	}

	/**
	 * Only character 0 starts unlocked. updateData(UserTeamer...) calls this again to reset all
	 * five before applying server records.
	 */
	private void initCharacter() {
		for (int i = 0; i < characters.length; i++) {
			characters[i] = new GCharacter(i);
			characters[i].setNum(0);
		}
		characters[0].unlock();
	}

	private void initResource() {
		resources = new Resource[12];
		for (int i = 0; i < resources.length; i++) {
			resources[i] = new Resource(i);
			resources[i].setNum(0);
		}
	}

	private void initEndlessItem() {
		for (int i = 0; i < endlessItems.length; i++) {
			endlessItems[i] = new EndlessItem(i);
			// Index 0 starts at -1 (no bless); the others start at a count of 0.
			endlessItems[i].setNum(i == 0 ? -1 : 0);
		}
	}

	private void initKeyItem() {
		for (int i = 0; i < keyItems.length; i++) {
			keyItems[i] = new KeyItem(i);
			keyItems[i].setNum(0);
		}
	}

	private void initActive() {
		activePoint = 0;
		activeStatus = new boolean[5];
	}

	public boolean getActiveStatus(int id) {
		return activeStatus[id];
	}

	/**
	 * Counts rewards whose threshold is reached but not yet claimed. Thresholds are 20, 40, 60, 80
	 * and 100 for the five statuses. Example: activePoint 45 with only status 0 claimed checks 20
	 * (claimed), then 40 (counted, 1), and stops at 60 > 45, returning 1.
	 */
	public int getActiveAwardCount() {
		int value = 20;
		int count = 0;
		for (boolean status : activeStatus) {
			if (activePoint >= value) {
				if (!status) {
					count++;
				}
			} else {
				break;
			}
			value += 20;
		}
		return count;
	}

	/**
	 * Each equip replaces whatever is in the slot of its type. power and scorePer are recomputed
	 * once after all equips are placed.
	 */
	public void setEquip(Equip... equips) {
		for (Equip equip : equips) {
			this.equips[equip.getType()] = equip;
		}
		updateValue();
	}

	/**
	 * Same placement rule as setEquip, keyed by core type.
	 */
	public void setCore(Core... cores) {
		for (Core core : cores) {
			this.cores[core.getType()] = core;
		}
		updateValue();
	}
	public void changeCore(int type, Core core) {
		for (Core core2 : cores) {
			if (core2 != null) {
				core2.getFlag();
			}
		}
		updateValue();
	}

	/**
	 * Clears the listed slots and recomputes totals. The items themselves stay in bag.
	 */
	public void unequip(byte... types) {
		for (byte type : types) {
			equips[type] = null;
		}
		updateValue();
	}

	public static GUserData getUserData() {
		return userData;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void addGold(int gold) {
		this.gold += gold;
	}

	/**
	 * Subtracts without a floor, so callers check the balance first; reduceDiamond works the same
	 * way.
	 */
	public void reduceGold(int gold) {
		this.gold -= gold;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void addDiamond(int diamond) {
		this.diamond += diamond;
	}

	public void reduceDiamond(int diamond) {
		this.diamond -= diamond;
	}

	public int getMaxRank() {
		return maxRank;
	}

	public void setMaxRank(int maxRank) {
		this.maxRank = maxRank;
	}

	/**
	 * Raises maxRank by one, unlocks that rank's info and flags a new rank for the selection
	 * screen. At MAX_RANK it returns before changing anything. Example: maxRank 8 becomes 9 and
	 * rankInfo[9] is unlocked.
	 */
	public void maxRankUp() {
		if (maxRank >= GUserData.MAX_RANK) {
			return;
		}
		maxRank++;
		maxRank = Math.min(GUserData.MAX_RANK, maxRank);
		RankInfo rank = getRankInfo(maxRank);
		rank.setLock(false);
		RankSelectGroup.setNewRank();
	}

	public int getMaxChapter() {
		return maxChapter;
	}

	public boolean isChapterUnlock(int chapter) {
		return maxChapter >= chapter;
	}

	/**
	 * Example: rank 16 gives 15 / 8 + 1 = 2, so it needs maxChapter >= 2; rank 17 gives chapter 3.
	 */
	public boolean isChapterUnlockByRank(int rank) {
		int chapter = (rank - 1) / CHAPTER_RANK + 1;
		return maxChapter >= chapter;
	}

	/**
	 * Spends the key cost of the next chapter, taken from RankInfo.getChapterUnlockKeys. When keys
	 * are short it returns false and changes nothing.
	 */
	public boolean unlockChapter() {
		int need = RankInfo.getChapterUnlockKeys(maxChapter + 1);
		if (getKeyNum() >= need) {
			reduceKey(need);
			maxChapter++;
			return true;
		}
		return false;
	}

	/**
	 * Cost of the next chapter, the same amount unlockChapter would spend.
	 */
	public int getChapterUnlockKeys() {
		return RankInfo.getChapterUnlockKeys(maxChapter + 1);
	}

	/**
	 * One info object per boss rank index 0..bossRankMax - 1.
	 */
	private void initBossRank() {
		bossRankInfos = new BossRankInfo[bossRankMax];
		for (int i = 0; i < bossRankInfos.length; i++) {

			bossRankInfos[i] = new BossRankInfo(i);

		}
	}
	
	/**
	 * 97 entries cover index 0 plus ranks 1..96. Lock state is then set from the current maxRank.
	 */
	private void initRank() {
		rankInfo = new RankInfo[97];
		for (int i = 0; i < rankInfo.length; i++) {

			rankInfo[i] = new RankInfo(i);

		}

		updateRankStatus();
	}

	/**
	 * Unlocks every index from 0 through maxRank and locks the rest. With maxRank 1, only indices
	 * 0 and 1 are open.
	 */
	private void updateRankStatus() {
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setLock(i > maxRank);
		}
	}

	private void resetRankStar() {
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setStarNum(0);
		}
	}

	/**
	 * The index is the rank number itself, 0..96.
	 */
	public RankInfo getRankInfo(int id) {
		return rankInfo[id];
	}

	public BossRankInfo getBossRankInfo(int id) {
		return bossRankInfos[id];
	}

	/**
	 * Restores each rank's attempts through RankInfo.resetLeft; updateDaily calls this.
	 */
	private void resetRankInfo() {
		for (RankInfo rank : rankInfo) {
			rank.resetLeft();
		}
	}

	private void resetActive() {
		activePoint = 0;
		for (int i = 0; i < activeStatus.length; i++) {
			activeStatus[i] = false;
		}
	}

	/**
	 * The chapter is 1-based. Chapter 12 reads indices 89..96, so index 0 is never part of a
	 * chapter group.
	 */
	public RankInfo[] getChapterRankInfo(int chapter) {
		RankInfo[] infos = new RankInfo[CHAPTER_RANK];
		for (int i = 0; i < CHAPTER_RANK; i++) {
			// Example: chapter 2 starts at (2 - 1) * 8 + 0 + 1 = 9 and reads indices 9..16.
			infos[i] = rankInfo[(chapter - 1) * CHAPTER_RANK + i + 1];
		}
		return infos;
	}

	public RankInfo[] getRankInfo() {
		return rankInfo;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getScorePer() {
		return scorePer;
	}

	public void setScorePer(int scorePer) {
		this.scorePer = scorePer;
	}

	public String getScorePerStr() {
		return scorePer + "%";
	}

	public int getEnergy() {
		return energy;
	}

	/**
	 * Refreshes the VIP caps, then clamps both values into range. A full bar forces the timer back
	 * to a full interval. Example: with energyMax 100, setEnergy(120, 50) stores 100 and then sets
	 * recoverTime to recoverTimeMax.
	 */
	public void setEnergy(int energy, int recoverTime) {
		updataMax();
		this.energy = MathUtils.clamp(energy, 0, energyMax);
		this.recoverTime = MathUtils.clamp(recoverTime, 0, recoverTimeMax);
		if (this.energy == energyMax) {
			this.recoverTime = recoverTimeMax;
		}
	}

	/**
	 * A timer of 0 means that, unless energy is full, the next energyRecover tick drives it below
	 * zero and adds a point.
	 */
	public void setEnergy(int energy) {
		setEnergy(energy, 0);
	}

	/**
	 * Changes only the server baseline; energy itself is rebuilt from it in updateEnergy.
	 */
	public void addServerEnegy(int energy) {
		this.serverEnegy += energy;
	}

	/**
	 * Negative amounts lower energy. The result stays within 0..energyMax, and a full bar resets
	 * the timer.
	 */
	public void addEnergy(int energy) {
		updataMax();
		this.energy = MathUtils.clamp(this.energy + energy, 0, energyMax);
		if (this.energy == energyMax) {
			recoverTime = recoverTimeMax;
		}
	}

	public void reduceEnergy(int energy) {
		addEnergy(-energy);
	}

	public int getEnergyMax() {
		updataMax();
		return energyMax;
	}

	/**
	 * Parses a "current/max" string: "35/120" gives energy 35 and energyMax 120. A string with no
	 * slash after its first character is ignored. A parse error is printed, and any value parsed
	 * before it stays. The next updataMax overwrites energyMax again.
	 */
	public void setEnergy(String energy) {
		try {
			int index = energy.indexOf("/");
			if (index > 0) {
				this.energy = Integer.parseInt(energy.substring(0, index));
				this.energyMax = Integer.parseInt(energy.substring(index + 1));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loaded on the first updataMax call and reused afterwards. A VIP level change takes effect at
	 * the next updataMax without reloading the table.
	 */
	private StaticVipLimitUp[] staticVipLimitUps;
	/** 免费领取体力的次数上限 */
	private int receiveVitalityLimit;
	/** 可赠送体力的次数上限 */
	private int sendVitalityLimit;
	/** 可购买的能力宝箱的次数上限 */
	private int capabilityBoxLimit;
	/** 可购买的碎片宝箱的次数上限 */
	private int fragmentBoxLimit;
	/** 可购买的无尽宝箱的次数上限 */
	private int endlessBoxLimit;
	/** 特殊副本的次数上限 */
	private int specialLimit;
	/** 剩余boss次数上限 */
	private int leftTimeCount;
	/** 免费boss挑战次数上限 */
	private int bossFreeLimitMax;
	/** 钻石boss挑战次数上限 */
	private int bossDiamondLimitMax;

	/**
	 * Copies every VIP-dependent cap from row vipLv + 1, so row 0 covers the starting vipLv of -1.
	 * A vipLv at or beyond the table length minus one throws ArrayIndexOutOfBoundsException.
	 * Because each limit getter calls this first, values set through the limit setters last only
	 * until the next getter call.
	 */
	public void updataMax() {
		if (staticVipLimitUps == null) {
			staticVipLimitUps = CommonUtils.getStaticVipLimitUp();
		}
		energyMax = staticVipLimitUps[getVipLv() + 1].getVitality();// 体力上限
		recoverTimeMax = staticVipLimitUps[getVipLv() + 1].getVitalityTime();// 回复时间上限
		buyEnegyMax = staticVipLimitUps[getVipLv() + 1].getBuyVitalityCount();// 购买体力上限次数
		refreshMax = staticVipLimitUps[getVipLv() + 1].getShopRefreshLimit();// 商店刷新上限次数
		buyLvlUpMax = staticVipLimitUps[getVipLv() + 1].getTeamerUpLimit();// 上阵武将升级上限次数
		reliveMax = staticVipLimitUps[getVipLv() + 1].getResurrectionCount();// 上阵武将复活次数
		leftTimeCount = staticVipLimitUps[getVipLv() + 1].getStoryBossCount();// 剩余boss上限
		exchange_gold_extra = staticVipLimitUps[getVipLv() + 1].getExchangeGoldExtra();
		bossFreeLimitMax = staticVipLimitUps[getVipLv() + 1].getBossFreeLimit();// 免费boss挑战次数上限
		bossDiamondLimitMax = staticVipLimitUps[getVipLv() + 1].getBossDiamondLimit();// 钻石boss挑战次数上限

		endlessBoxLimit=staticVipLimitUps[getVipLv() + 1].getEndlessBoxLimit();
		specialLimit=staticVipLimitUps[getVipLv() + 1].getSpecialRankLimit();
		receiveVitalityLimit=staticVipLimitUps[getVipLv() + 1].getReceiveVitalityLimit();
		capabilityBoxLimit=staticVipLimitUps[getVipLv() + 1].getCapabilityBoxLimit();
		fragmentBoxLimit=staticVipLimitUps[getVipLv() + 1].getFragmentBoxLimit();
		sendVitalityLimit=staticVipLimitUps[getVipLv() + 1].getSendVitalityLimit();
		
		endlessrefreshMax = staticVipLimitUps[getVipLv() + 1].getShopEndlessRefreshLimit();// 末日商店刷新上限次数
	}

	public int getEndlessrefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}
	public void setEndlessrefreshMax(int endlessrefreshMax) {
		this.endlessrefreshMax = endlessrefreshMax;
	}
	public int getBossFreeLimitMax() {
		updataMax();
		return bossFreeLimitMax;
	}
	public int getBossDiamondLimitMax() {
		updataMax();
		return bossDiamondLimitMax;
	}

	public int getExchange_gold_extra() {
		updataMax();
		return exchange_gold_extra;
	}

	public int getLeftTimeCount() {
		updataMax();
		return leftTimeCount;
	}

	public int getReliveMax() {
		updataMax();
		return reliveMax;
	}

	public int getBuyLvlUpMax() {
		updataMax();
		return buyLvlUpMax;
	}

	public int getRefreshMax() {
		updataMax();
		return refreshMax;
	}

	/**
	 * Formats current/max, for example "35/100"; reading the max through the getter refreshes the
	 * VIP caps.
	 */
	public String getEnergyStr() {
		return energy + "/" + userData.getEnergyMax();
	}

	/**
	 * Drops the last character, expected to be '%', so "125%" gives 125. An empty or non-numeric
	 * string prints the error and keeps the old value.
	 */
	public void setScorePer(String scorePer) {
		try {
			this.scorePer = Integer.parseInt(scorePer.substring(0, scorePer.length() - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getActivePoint() {
		return activePoint;
	}

	public void addActivePoint(int point) {
		this.activePoint += point;
	}

	public int getTreasureToday() {
		return treasureToday;
	}

	public void addTreasureToday(int point) {
		this.treasureToday += point;
	}

	/**
	 * Remaining endless box buys today: the VIP limit minus today's count. Limit 5 with 2 bought
	 * gives 3; a count above a lowered limit gives a negative result.
	 */
	public int getLastTreasureToday() {
		return getEndlessBoxLimit() - this.getTreasureToday();
	}

	public int getTreasureHuntToday() {
		return treasureHuntToday;
	}

	public void addTreasureHuntToday() {
		this.treasureHuntToday++;
	}

	public int getTreasureHunt10Today() {
		return treasureHunt10Today;
	}

	public int getBuyEnegyToday() {
		return buyEnegyToday;
	}

	/**
	 * Same pattern as getLastTreasureToday: VIP cap minus today's energy purchases.
	 */
	public int getBuyEnegyLeftToday() {
		updataMax();
		return buyEnegyMax - buyEnegyToday;
	}

	private int loginDays;
	private long loginTime;

	/**
	 * Uses the current time from GTimeManager; updateLoginDay uses the same time when it stores
	 * the result.
	 */
	@Deprecated
	public int checkLoginGiftDay() {
		long time = GTimeManager.getCurTime();
		return checkLoginGiftDay(time);
	}

	/**
	 * Compares whole day numbers since the epoch (milliseconds / 86400000, so in UTC). Exactly the
	 * next day returns the running streak, any later day returns 0 to restart, and the same or an
	 * earlier day returns -1, meaning the day is already counted.
	 */
	@Deprecated
	private int checkLoginGiftDay(long time) {
		long lastDay = loginTime / 86400000L;
		long curDay = time / 86400000L;
		if (curDay == lastDay + 1) {
			return loginDays;
		} else if (curDay > lastDay) {
			return 0;
		}
		return -1;
	}

	/**
	 * Advances the streak when checkLoginGiftDay allows it and wraps after seven days: a streak of
	 * 6 becomes 7 % 7 = 0.
	 */
	@Deprecated
	public void updateLoginDay() {
		long time = GTimeManager.getCurTime();
		int curDay = checkLoginGiftDay(time);
		if (curDay >= 0) {
			curDay += 1;
			loginDays = curDay % 7;
			loginTime = time;
		}
	}

	/**
	 * Keeps the stored streak only while GTimeManager's last day is at most one day after the
	 * login day. After a longer gap it reports 0.
	 */
	public int getLoginDays() {

		long lastTime = GTimeManager.getLastDay();
		long onlineTime = GTimeManager.getDay(loginTime) + 1;

		if (lastTime <= onlineTime) {
			return loginDays % 7;
		} else {
			return 0;
		}

	}

	/**
	 * True only when GTimeManager's last day equals the day of loginTime.
	 */
	public boolean isLoginToday() {

		long curDay = GTimeManager.getLastDay();
		long lastDay = GTimeManager.getDay(loginTime);

		return curDay == lastDay ? true : false;

	}

	/**
	 * True once the last known day has moved past the login day. Both this and isLoginToday are
	 * false if the clock is behind the login day.
	 */
	public boolean isLoginToday_main() {

		long curDay = GTimeManager.getLastDay();
		long lastDay = GTimeManager.getDay(loginTime);

		return curDay > lastDay ? true : false;

	}

	private int signDays;
	private long signTime;

	@Deprecated
	public int checkSignGiftDay() {
		long time = GTimeManager.getCurTime();
		return checkSignGiftDay(time);
	}

	/**
	 * Compares calendar dates in the device time zone. A different year or month returns 0 to
	 * restart, a different day in the same month returns the count so far, and the same day
	 * returns -1.
	 */
	@Deprecated
	private int checkSignGiftDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int y0 = calendar.get(Calendar.YEAR);
		int m0 = calendar.get(Calendar.MONTH);
		int d0 = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(signTime);
		int y1 = calendar.get(Calendar.YEAR);
		int m1 = calendar.get(Calendar.MONTH);
		int d1 = calendar.get(Calendar.DAY_OF_MONTH);

		if (y0 != y1 || m0 != m1) {
			return 0;
		}

		if (d0 != d1) {
			return signDays;
		}
		return -1;
	}

	/**
	 * Unlike the login streak, this count grows without wrapping and restarts only when the month
	 * changes.
	 */
	@Deprecated
	public void updateSignDay() {
		long time = GTimeManager.getCurTime();
		int curDay = checkSignGiftDay(time);
		if (curDay >= 0) {
			curDay += 1;
			signDays = curDay;
			signTime = time;
		}
	}

	@Deprecated
	public int getSignDays() {
		return signDays;
	}

	/**
	 * Rebuilds energy from the server baseline: one point per full recoverTimeMax seconds since
	 * serverEnegyTime, with the remainder taken off the timer. Example: baseline 40,
	 * recoverTimeMax 300 and 1000 seconds elapsed give 40 + 3 = 43 and a timer of 300 - 100 = 200.
	 * A result at or above energyMax is capped and the timer reset.
	 */
	public void updateEnergy() {
		updataMax();
		long curTime = GTimeManager.getLastTime();

		energy = serverEnegy;
		recoverTime = recoverTimeMax;
		long seconds = (curTime - serverEnegyTime) / 1000;
		int value = (int) (seconds / recoverTimeMax);
		int time = (int) (seconds % recoverTimeMax);
		energy += value;
		recoverTime -= time;

		if (energy >= energyMax) {
			energy = energyMax;
			recoverTime = recoverTimeMax;
		}
	}

	/**
	 * Runs on every tick through updateTimer. Each call adds at most one point and carries any
	 * overshoot into the next interval. Example: recoverTime 0.5 and delta 0.8 give -0.3, which
	 * becomes 299.7 with one more point when recoverTimeMax is 300.
	 */
	public void energyRecover(float delta) {
		updataMax();
		if (energy >= energyMax) {
			return;
		}
		recoverTime -= delta;
		if (recoverTime <= 0) {
			recoverTime += recoverTimeMax;
			energy += 1;
		}
		energy = MathUtils.clamp(energy, 0, energyMax);
	}

	/**
	 * Rounds a fractional timer up to whole seconds and formats it as m:ss. Example: 125.4 becomes
	 * 126 and then "2:06". Returns an empty string while energy is full.
	 */
	public String getRecoverTimeString() {
		if (energy >= energyMax) {
			return "";
		}
		int time = (int) ((recoverTime % 1) == 0 ? recoverTime : recoverTime + 1);
		int m = time / 60;
		int s = time % 60;
		return m + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Recomputes power and scorePer from scratch. Each equip and core adds its power and level - 1
	 * percent. The current character adds hp / 20 plus its user, weapon and wing power, and level
	 * - 1 percent. Example: one level-3 equip and a level-5 character give scorePer 100 + 2 + 4 =
	 * 106. Any power taken from UserData.getCapacity is replaced on the next call.
	 */
	public void updateValue() {
		power = 0;
		scorePer = 100;
		for (Equip equip : equips) {
			if (equip != null) {
				power += equip.getPower();
				scorePer += equip.getLevel() - 1;
			}
		}
		GCharacter baseCharacter = getCurCharacter();
		if (baseCharacter != null) {
			power += baseCharacter.getHp() / 20;
			power += baseCharacter.getUserPower();
			power += baseCharacter.getWeaponPower();
			power += baseCharacter.getWingPower();
			scorePer += baseCharacter.getLevel() - 1;
		}
		for (Core core : cores) {
			if (core != null) {
				power += core.getPower();
				scorePer += core.getLevel() - 1;
			}
		}
	}

	/**
	 * Slot by type; null when the slot is empty.
	 */
	public Equip getEquip(byte type) {
		return equips[type];
	}

	public Core getCore(byte type) {
		return cores[type];
	}

	public Core[] getCores() {
		return cores;
	}

	public int getBagMax() {
		return bagMax;
	}

	public void setBagMax(int bagMax) {
		this.bagMax = bagMax;
	}

	public Array<Item> getBag() {
		return bag;
	}

	/**
	 * Removes by identity rather than equals, so only that exact object is removed.
	 */
	public boolean removeBagItem(Item item) {
		return bag.removeValue(item, true);
	}

	public boolean removeBagItems(Array<? extends Item> items) {
		return bag.removeAll(items, true);
	}

	/**
	 * Walks backwards so that removing an entry does not skip the one after it. The depot updates
	 * use type 0 to drop all equips and type 1 to drop all experience items before rebuilding
	 * them.
	 */
	public void removeBagItem(int type) {
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type) {
				bag.removeIndex(i);
			}
		}
	}

	public void removeBagPlaneItem(int type, byte id) {
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type && bag.get(i).getId() == id) {
				bag.removeIndex(i);
			}
		}
	}

	/**
	 * Scans from the end and keeps overwriting, so when several items match, the one nearest the
	 * front wins. Returns 0 when none match.
	 */
	public int getBagPlaneItemFlag(int type, byte id) {
		int flags = 0;
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type && bag.get(i).getId() == id) {

				flags = bag.get(i).getFlag();

			}
		}
		return flags;
	}

	/**
	 * Only equips, experience items and cores are stored; any other Item is ignored. The bag size
	 * is not checked against bagMax here.
	 */
	public void addBagItem(Item item) {
		if (item instanceof Equip || item instanceof ExpItem || item instanceof Core) {
			bag.add(item);
		}
	}

	public boolean isBagFull() {
		if (bag.size >= bagMax) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 on success after spending 50 diamonds for 10 more slots, 1 when bagMax is already
	 * at or above BAG_LIMIT, and 2 when diamonds are short. Example: bagMax 390 with 60 diamonds
	 * ends at bagMax 400 and 10 diamonds, and the next call returns 1.
	 */
	public int bagMaxup() {

		if (bagMax >= BAG_LIMIT) {
			return 1;// 背包空间已满
		} else if (diamond < 50) {
			return 2;// 砖石不足
		}
		diamond -= 50;
		bagMax += 10;
		return 0;
	}

	public Resource getResource(int id) {
		return resources[id];
	}

	/**
	 * True only if every resource of the given quality holds at least number. A quality with no
	 * resources passes.
	 */
	public boolean checkResourceNum(int rare, int number) {
		for (Resource resource : resources) {
			if (resource.getQuality() == rare) {
				if (resource.getNum() < number) {
					return false;

				}
			}
		}
		return true;
	}

	public Resource[] getResources() {
		return resources;
	}

	private void setResource(int id, int num) {
		resources[id].setNum(num);
	}

	public void addResource(int id, int num) {
		resources[id].addNum(num);
	}

	public void reduceResource(int id) {
		addResource(id, -1);
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	/**
	 * Keeps the larger score and reports whether it changed; an equal score counts as no change.
	 */
	public boolean updateHighScore(int score) {
		if (score > highScore) {
			highScore = score;
			return true;
		}
		return false;
	}

	public int getWeekScore() {
		return weekScore;
	}

	public boolean updateWeekScore(int score) {
		if (score > weekScore) {
			weekScore = score;
			return true;
		}
		return false;
	}

	public int getGoldMedal() {
		return goldMedal;
	}

	public int getSilverMedal() {
		return silverMedal;
	}

	public int getBronzeMedal() {
		return bronzeMedal;
	}

	/**
	 * Keys live in keyItems slot 0; kill cards and challenge cards use slots 1 and 2 in the
	 * accessors below.
	 */
	public void setKeyNum(int num) {
		keyItems[0].setNum(num);
	}

	public int getKeyNum() {
		return keyItems[0].getNum();
	}

	public void addKey(int num) {
		keyItems[0].addNum(num);
	}

	public void reduceKey(int num) {
		keyItems[0].addNum(-num);
	}

	private void setKillCardNum(int num) {
		keyItems[1].setNum(num);
	}

	public int getKillCardNum() {
		return keyItems[1].getNum();
	}

	public void addKillCard(int num) {
		keyItems[1].addNum(num);
	}

	public void reduceKillCard() {
		keyItems[1].addNum(-1);
	}

	private void setChallengeCardNum(int num) {
		keyItems[2].setNum(num);
	}

	public int getChallengeCardNum() {
		return keyItems[2].getNum();
	}

	public void addChallengeCard(int num) {
		keyItems[2].addNum(num);

	}

	public void reduceChallengeCard() {
		keyItems[2].addNum(-1);
	}

	/**
	 * Builds a new list, so sorting it does not reorder bag itself.
	 */
	public Array<Equip> getBagEquip() {

		Array<Equip> bag = new Array<>();
		for (Item item : this.bag) {
			if (item instanceof Equip) {
				bag.add((Equip) item);

			}
		}
		Equip.sort(bag, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return bag;
	}

	/**
	 * Returns the first equip whose flag matches, or null. updateData(UserEquipment) stores that
	 * null when an id is unknown, which empties the slot.
	 */
	public Equip getBagEquipByFlag(int flag) {

		for (Item item : bag) {
			if (item instanceof Equip) {

				Equip equip = (Equip) item;
				if (equip.getFlag() == flag) {

					return equip;
				}
			}

		}
		return null;
	}

	/**
	 * Same lookup as getBagEquipByFlag, restricted to cores; changeCores uses it to fill the core
	 * slots.
	 */
	public Core getBagCoreByFlag(int flag) {

		for (Item item : bag) {
			if (item instanceof Core) {

				Core equip = (Core) item;
				if (equip.getFlag() == flag) {

					return equip;
				}
			}

		}
		return null;
	}

	/**
	 * Runs checkUpgrade on each equip before the list is sorted with UPGRADE as the first key.
	 */
	public Array<Equip> getUpgradeEquip() {

		Array<Equip> bag = new Array<Equip>();
		for (int i = 0; i < this.bag.size; i++) {
			Item item = this.bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				bag.add(equip);
			}
		}
		Equip.sort(bag, Equip.SortEquipEnum.UPGRADE, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return bag;
	}

	public Array<Equip> getUpgradeEquip2() {

		Array<Equip> bag = new Array<Equip>();
		int temps[] = new int[this.bag.size];
		for (int i = 0; i < this.bag.size; i++) {
			Item item = this.bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				temps[i] = equip.getId();
			}

		}
		// 按装备id从大到小排序
		for (int i = 0; i < temps.length - 1; i++) {
			int flag = i + 1;// 标记当前序号
			for (int j = flag; j < temps.length; j++) {
				if (temps[i] < temps[j]) {
					temps[i] = temps[i] + temps[j];
					temps[j] = temps[i] - temps[j];
					temps[i] = temps[i] - temps[j];
				}

			}
		}
		for (int i = 0; i < temps.length; i++) {

			for (int j = 0; j < this.bag.size; j++) {
				Item item = this.bag.get(j);
				if (item instanceof Equip) {
					Equip equip = (Equip) item;
					if (temps[i] == equip.getId()) {

						equip.checkUpgrade();
						bag.add(equip);
					}
				}
			}
		}

		return bag;
	}

	/**
	 * Counts the equips for which checkUpgrade returns 0.
	 */
	public int getUpgradeEquipNum() {

		Array<Equip> bag = new Array<Equip>();
		for (int i = 0; i < this.bag.size; i++) {
			Item item = this.bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				if (equip.checkUpgrade() == 0) {

					bag.add(equip);
				}
			}
		}

		return bag.size;
	}

	/**
	 * Equips of one type only, sorted without the TYPE key because all entries share it.
	 */
	public Array<Equip> getBagEquip(byte type) {
		Array<Equip> bag = new Array<Equip>();
		for (Item item : this.bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getType() == type) {
					bag.add(equip);
				}
			}
		}
		Equip.sort(bag, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return bag;
	}

	/**
	 * Keeps scanning after a match, so the last matching equip in bag order is returned; null if
	 * none match.
	 */
	public Equip getBagPlaneEquip(byte type, byte id) {
		Equip equips = null;
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getType() == type && item.getId() == id) {
					equips = equip;
				}
			}
		}
		return equips;
	}

	/**
	 * Runs checkUpgrade on each core while collecting, then sorts the new list.
	 */
	public Array<Core> getBagCore() {
		Array<Core> bag = new Array<Core>();
		for (int i = 0; i < this.bag.size; i++) {
			Item item = this.bag.get(i);
			if (item instanceof Core) {
				Core core = (Core) item;
				core.checkUpgrade();
				bag.add(core);
			}
		}
		Core.sort(bag, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return bag;
	}

	public Array<Core> getBagCore(Item except) {
		Array<Core> bag = new Array<Core>();
		for (Item item : this.bag) {
			if (item instanceof Core && item != except) {
				Core core = (Core) item;
				bag.add(core);
			}
		}
		Core.sort(bag, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return bag;
	}

	public Array<Core> getBagCore(byte type) {
		Array<Core> bag = new Array<Core>();
		for (Item item : this.bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core.getType() == type) {
					bag.add(core);
				}
			}
		}
		Core.sort(bag, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return bag;
	}

	/**
	 * Keeps cores other than except that match type and rare, have star at most star and exactly
	 * levelMax, and have isCoreed false.
	 */
	public Array<Core> getBagCore(byte type, int rare, int star, Core except, int levelMax) {
		Array<Core> bag = new Array<Core>();
		for (Item item : this.bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core != except && core.getType() == type && core.getRare() == rare && core.getStar() <= star) {
					if (core.getLevelMax() == levelMax && !core.isCoreed()) {
						bag.add(core);
					}
				}
			}
		}
		Core.sort(bag, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return bag;
	}

	/**
	 * Matches exact star, unlike the core filter's upper bound on star, skips equipped items, and
	 * returns the list unsorted.
	 */
	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int star, Equip except) {
		Array<Equip> bag = new Array<Equip>();
		for (Item item : this.bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip != except && equip.getType() == type && equip.getRare() == rare && equip.getQuality() == quality && equip.getStar() == star) {
					if (!equip.isEquiped()) {
						bag.add(equip);
					}
				}
			}
		}
		return bag;
	}

	/**
	 * Counts exactly the set that getBagEquip with the same arguments would return, without
	 * building a list.
	 */
	public int getBagEquipCount(byte type, int rare, byte quality, int star, Equip except) {
		int weaponNum = 0;
		for (Item item : this.bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;

				if (equip != except && equip.getType() == type && equip.getRare() == rare && equip.getQuality() == quality && equip.getStar() == star) {
					if (!equip.isEquiped()) {
						weaponNum++;
					}
				}
			}
		}
		return weaponNum;
	}

	public int getBagCoreCount(byte type, int rare, int star, Core except) {
		int coreNum = 0;
		for (Item item : this.bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core.getType() == type) {
					core.getRare();

				}
				if (core != except && core.getType() == type && core.getRare() == rare && core.getStar() == star) {
					core.isCoreed();
				}
				// This is the only test that changes the count: same type, rare and exact star,
				// not except, and isCoreed false.
				if (core != except && core.getType() == type && core.getRare() == rare && core.getStar() == star && !core.isCoreed()) {
					coreNum++;
				}

			}
		}
		return coreNum;
	}

	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int star) {
		return getBagEquip(type, rare, quality, star, null);
	}

	public Array<Core> getBagCore(byte type, int rare, int star, int levelMax) {
		return getBagCore(type, rare, star, null, levelMax);
	}

	/**
	 * Collects every experience item into a new list and sorts it by experience.
	 */
	public Array<ExpItem> getBagExpItem() {

		Array<ExpItem> bag = new Array<ExpItem>();
		for (Item item : this.bag) {
			boolean bool = item instanceof ExpItem;
			if (bool) {

				if (item instanceof ExpItem) {
					bag.add((ExpItem) item);
				}

			}

		}

		ExpItem.sort(bag, ExpItem.SortExpEnum.EXP);
		return bag;
	}

	public Array<Item> getBagExp(Item except) {

		Array<Item> bag = new Array<Item>();
		Array<ExpItem> bags = new Array<ExpItem>();
		for (Item item : this.bag) {
			if (item instanceof ExpItem) {
				bags.add((ExpItem) item);
			}

		}

		ExpItem.sort(bags, ExpItem.SortExpEnum.EXP);
		for (Item item : bags) {

			bag.add(item);
		}
		return bag;
	}

	/**
	 * Offers equips of one quality that are neither equipped, locked nor except, returned as
	 * generic Items after sorting.
	 */
	public Array<Item> getBagQualityEquip(Item except, byte QUALITY) {

		Array<Item> bag = new Array<Item>();
		Array<Equip> bags = new Array<Equip>();
		for (Item item : this.bag) {
			if (item instanceof Equip) {
				if (item != except) {
					Equip equip = (Equip) item;
					if (!equip.isEquiped() && !equip.isLocked()) {
						if (equip.getQuality() == QUALITY) {
							bags.add(equip);
						}
					}
				}
			}

		}

		Equip.sort(bags, Equip.SortEquipEnum.EXP, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.RARE);
		for (Item item : bags) {

			bag.add(item);
		}
		return bag;
	}

	public Array<Item> getBagExp() {
		return getBagExp(null);
	}

	public void testSelectExpItem(int needExp) {
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		bag.add(new ExpItem(9));
		bag.add(new ExpItem(10));

		autoSelectExpItem(needExp);
	}

	/**
	 * Picks at most six experience items from the sorted list. If the first six together give no
	 * more than needExp, all of them are taken. Otherwise items are taken in list order until the
	 * running total first exceeds needExp. Example: a list starting 100, 80, 50 with needExp 150
	 * takes 100, then 80 (total 180 > 150), and stops at two.
	 */
	public Array<Item> autoSelectExpItem(int needExp) {
		Array<Item> result = new Array<Item>();

		Array<ExpItem> list = new Array<ExpItem>();

		for (Item item : bag) {
			if (item instanceof ExpItem) {
				list.add((ExpItem) item);
			}
		}

		ExpItem.sort(list, ExpItem.SortExpEnum.EXP);

		final int MAX_COUNT = 6;
		int maxSize = Math.min(list.size, MAX_COUNT);
		int valueMax = 0;
		for (int i = 0; i < maxSize; i++) {
			ExpItem expItem = list.get(i);
			valueMax += expItem.getExp();
		}

		if (valueMax <= needExp) {
			for (int i = 0; i < maxSize; i++) {
				result.add(list.get(i));
			}
		} else {
			int value = 0;
			int count = 0;
			for (int i = 0; i < maxSize; i++) {
				ExpItem expItem = list.get(i);
				value += expItem.getExp();
				count++;
				if (value > needExp) {
					// Setting i to maxSize ends the loop after counting the item that crossed
					// needExp.
					i = maxSize;
				}
			}

			for (int i = 0; i < count; i++) {
				result.add(list.get(i));
			}
		}

		return result;
	}

	@SuppressWarnings("unused")
	private void selectExpItem(int needExp, Array<ExpItem> list, Array<Item> selectItem, int flag) {
		if (needExp <= 0) {
			if (needExp >= best) {
				best = needExp;
				bestSelect.clear();
				for (Item item : selectItem) {
					bestSelect.add(item);
				}
			}
			return;
		}

		ExpItem last = null;
		for (int i = flag + 1; i < list.size && selectItem.size < 6 && best != 0; i++) {
			ExpItem expItem = list.get(i);
			if (last != null && last.getExp() == expItem.getExp()) {
				continue;
			}
			needExp -= expItem.getExp();
			selectItem.add(expItem);
			selectExpItem(needExp - expItem.getExp(), list, selectItem, i);
			selectItem.removeIndex(selectItem.size - 1);
			last = expItem;
		}
	}

	private static Array<Item> bestSelect = new Array<>();
	private static int best;

	/**
	 * Only items actually removed from bag add their price, so an item not in the bag, or one
	 * listed twice, is paid at most once.
	 */
	public int sellBagItem(Array<Item> items) {
		int gold = 0;
		for (Item item : items) {
			if (bag.removeValue(item, true)) {
				gold += item.getPrice();
			}
		}
		return gold;
	}

	public GBlackShop getBlackShop() {
		return blackShop;
	}

	public GEndlessShop getEndLessShop() {
		return endLessShop;
	}

	/** 用户主记 */
	private int id;
	private String name;
	/**
	 * Energy and its timestamp as last sent by the server. updateEnergy projects them forward to
	 * the current time.
	 */
	private int serverEnegy;
	private long serverEnegyTime;
	/** 按天刷新 */
	private int treasureToday;// 宝库
	/**
	 * Daily counter, filled by updateData(UserDayStatistics); updateDaily does not reset it.
	 */
	private int buyEnegyToday;// 体力
	private int treasureHuntToday;// 寻宝
	private int teamerUpCount;
	/** 总分 */
	private int highScore;
	private int weekScore;
	/** 排行冠军奖牌 */
	private int goldMedal;
	private int silverMedal;
	private int bronzeMedal;
	private GCharacter[] characters;
	/** 当前上阵武将*/
	private int curCharacter;

	/** 月卡 */
	private Date yuekaTime;
	/**
	 * Set through its setter only; no code in this class derives it from yuekaTime.
	 */
	private long yueKaShengTime;
	/**
	 * Overwrites identity, bag capacity, gold, current character, the energy baseline and power.
	 * energy itself changes only when updateEnergy runs later.
	 */
	public void updateData(UserData data) {
		id = data.getUserId();
		name = data.getName();
		bagMax = data.getDepotLimit();
		gold = data.getGold();
		curCharacter = data.getTeamerId();
		serverEnegy = data.getVitality();
		serverEnegyTime = data.getVitalityTime().getTime();
		power = data.getCapacity();
		
	}

	private boolean[] activeStatus;
	private int activePoint;

	/**
	 * Decodes the award state bit by bit, lowest bit to status 0. Example: 5 (binary 101) marks
	 * statuses 0 and 2 as claimed. initActive must already have created activeStatus.
	 */
	public void updateData(UserActive data) {
		activePoint = data.getActiveValue();
		int number = data.getAwardState();
		for (int i = 0; i < activeStatus.length; i++) {
			activeStatus[i] = (number & 0x01) == 1;
			number >>= 1;
		}
		GTask.updateActiveAward();
	}

	public void updateData(UserVip data) {
		setYuekaTime(data.getMonthlyCard());
	}
	/** 设置VIP等级 */
	public void setVipLv(int vipLv) {
		this.vipLv = vipLv;
	}
	/**
	 * Whole days from fDate to oDate, truncated. An oDate earlier than fDate gives 0, and 36 hours
	 * apart gives 1.
	 */
	public static int daysOfTwo(Date fDate, Date oDate) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(fDate);
		long time1 = aCalendar.getTimeInMillis();
		aCalendar.setTime(oDate);
		long time2 = aCalendar.getTimeInMillis();
		long result = time2 - time1;
		if (result < 0)
			result = 0;
		return (int) (result / 86400000L);
	}
	public void addMonthTicket(int type, int maxTime) {

	}

	private int highPower;

	public void updateData(UserEndless data) {
		highScore = data.getEndlessMaxScore();
		weekScore = data.getEndlessWeekScore();
	}

	/**
	 * Index 0 gets the bless type and indices 1..5 get the five counts, matching initEndlessItem's
	 * layout.
	 */
	public void updateData(UserEndlessGoods data) {
		endlessItems[0].setNum(data.getBlessType());
		endlessItems[1].setNum(data.getNumber1());
		endlessItems[2].setNum(data.getNumber2());
		endlessItems[3].setNum(data.getNumber3());
		endlessItems[4].setNum(data.getNumber4());
		endlessItems[5].setNum(data.getNumber5());
	}

	/**
	 * Replaces keys, kill cards and rank progress, then reapplies lock state for the new maxRank.
	 */
	public void updateData(UserStory data) {
		setKeyNum(data.getKeyAmount());
		setKillCardNum(data.getCardAmount());
		maxRank = data.getStoryRank();
		maxChapter = data.getStoryUnlockChapter();
		updateRankStatus();
	}

	/**
	 * Zeroes every rank first, so ranks missing from the server list end with no stars and no
	 * counted attempts. Each record then writes its rank by story id, which must be within 0..96.
	 * The array is also kept in the static data_temp.
	 */
	public void updateData(UserStoryPattern... datas) {
		resetRankStar();
		noRunRank = datas.length;
		data_temp = datas;
		for (int j = 0; j < rankInfo.length; j++) {
			rankInfo[j].setStarNum(0);
			rankInfo[j].setTimeLeftByCount(0);
		}
		for (UserStoryPattern data : datas) {
			byte id = data.getStoryId();
			rankInfo[id].setStarNum(data.getStar());
			rankInfo[id].setTimeLeftByCount(data.getCount());
		}
	}

	/**
	 * Adds the VIP boss allowance to every rank whose time left is not -1 and leaves ranks at -1
	 * unchanged. getLeftTimeCount reruns updataMax for each rank.
	 */
	public void updateDateUserStroyPattern() {
		if (rankInfo == null) {
			return;
		}
		for (int i = 0; i < rankInfo.length; i++) {
			if (rankInfo[i].getTimeLeft() != -1) {
				rankInfo[i].setTimeLeft(rankInfo[i].getTimeLeft() + GUserData.getUserData().getLeftTimeCount());
			}
		}
	}

	/**
	 * The equips must already be in bag, because the slots are filled by flag lookup; an unknown
	 * id leaves its slot null.
	 */
	public void updateData(UserEquipment data) {
		equips[0] = getBagEquipByFlag(data.getEquipmentIncrementId0());
		equips[1] = getBagEquipByFlag(data.getEquipmentIncrementId1());
		equips[2] = getBagEquipByFlag(data.getEquipmentIncrementId2());
		updateValue();
	}

	/**
	 * Example: status 6 (binary 110) sets entries 1 and 2 and clears entries 0, 3 and 4.
	 */
	public void updateData(UserPlaneShopStatus data) {
		int number = data.getBuyStatus();
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = (number & 0x01) == 1;
			number >>= 1;
		}

	}
	public void updateData(UserTeamer data) {
		// The teamer id indexes characters directly, so it must be 0..4.
		byte id = data.getTeamerId();
		characters[id].setLevelStar(data.getLevel(), data.getStar());
		characters[id].setChip(data.getFragment());
		characters[id].setLock(data.getUnlocked() != 0);
	}

	/**
	 * Resets all five characters first, so any character missing from datas returns to the
	 * starting state, with only character 0 unlocked.
	 */
	public void updateData(UserTeamer... datas) {
		initCharacter();
		for (UserTeamer data : datas) {
			updateData(data);
		}

	}

	/**
	 * A newly made Equip is added to the bag here, like the core overload below.
	 */
	public void updateData(UserDepotEquipment data) {
		// Updates in place when an equip with this increment id is already in bag, so equip slots
		// that point at it stay valid. A locked value of 0 does not unlock an equip that is
		// already locked.
		Equip equip = getBagEquipByFlag(data.getIncrementId());
		if (equip == null) {
			equip = new Equip();
			equip.setFlag(data.getIncrementId());
			bag.add(equip);
		}
		equip.setId(data.getEquipmentId());
		equip.setStarLevelExp(data.getStar(), data.getLevel(), data.getExp());
		if (data.getLocked() != 0) {
			equip.lock();
		}
	}

	/**
	 * Rebuilds every equip as a new object. Slots still point at the old objects until
	 * updateData(UserEquipment) resolves them again by flag.
	 */
	public void updateData(UserDepotEquipment... datas) {
		// 清除原来所有装备主记
		removeBagItem(0);

		for (UserDepotEquipment data : datas) {
			Equip e = new Equip(data.getEquipmentId());
			e.setStarLevelExp(data.getStar(), data.getLevel(), data.getExp());
			e.setFlag(data.getIncrementId());
			if (data.getLocked() != 0) {
				e.lock();
			}
			bag.add(e);
		}
	}

	/**
	 * Same rebuild pattern as the equipment overload, for type-1 experience items.
	 */
	public void updateData(UserDepotMaterial... datas) {
		// 清除原来所有经验主记
		removeBagItem(1);

		for (UserDepotMaterial data : datas) {
			ExpItem expItem = new ExpItem(data.getMaterialId());
			expItem.setFlag(data.getIncrementId());
			bag.add(expItem);
		}
	}

	/**
	 * The resource id indexes the twelve-entry array directly.
	 */
	public void updateData(UserDepotResource... datas) {
		for (UserDepotResource data : datas) {
			setResource(data.getRessourceId(), data.getAmount());
		}
	}

	/**
	 * Provides the login day and streak that getLoginDays and isLoginToday read.
	 */
	public void updateData(UserSign7 data) {
		loginTime = data.getLastDate().getTime();
		loginDays = data.getSignNumber();
	}

	public void updateData(UserTaskProgress... datas) {
		for (UserTaskProgress data : datas) {
			GTask.update(data);
		}
	}

	/**
	 * Overwrites today's counters from the server, including those that updateDaily does not
	 * reset.
	 */
	public void updateData(UserDayStatistics data) {
		treasureToday = data.getBoxCount();
		buyEnegyToday = data.getBuyVitality();
		teamerUpCount = data.getTeamerUpCount();
		receiveVitality = data.getReceiveVitalityCount();
		sendVitalityCount = data.getSendVitalityCount();
		capabilityCount = data.getCapabilityBoxCount();
		fragmentBoxCount = data.getFragmentBoxCount();
	}

	public void updateData(UserBoss data) {
		bossFreeLimit = data.getFreeCount();
		bossDiamondLimit = data.getDiamondCount();
	}

	public void updateData(UserSpecial data) {
		specialResourceLimit = data.getCountResource();
		specialExpLimit = data.getCountExp();
	}

	public void updateData(DynamicActivity data) {
		storyMode = data.getStoryMode();
		bossMode = data.getBossMode();
		EndlessMode = data.getEndlessMode();
	}

	/**
	 * Keyed by boss rank id. initBossChallengeInfo fills it, and updateData(UserBossPattern)
	 * replaces one rank's entry.
	 */
	Map<Integer, BossRankChallengeInfo> bossInfoMap;

	public void updateData(UserBossPattern data) {
		BossRankChallengeInfo info = new BossRankChallengeInfo(data.getBossRankId(), data.getSuccessCount(), data.getDayCount());
		bossInfoMap.put((int) data.getBossRankId(), info);
	}

	public boolean isPassBossRank(int bossRankId) {
		return bossInfoMapSuccessCount(bossRankId) > 0;
	}

	/**
	 * Throws NullPointerException for an id with no entry. initBossChallengeInfo makes ids 1..9
	 * present.
	 */
	public int bossInfoMapSuccessCount(int bossRankId) {
		return bossInfoMap.get(bossRankId).getSuccessCount();
	}

	public int bossInfoMapDayCount(int bossRankId) {
		return bossInfoMap.get(bossRankId).getDayCount();
	}

	public Map<Integer, BossRankChallengeInfo> getBossInfoMap() {
		return bossInfoMap;
	}

	/**
	 * Fills keys 1..bossRankMax with zero counts, replacing any entries already there.
	 */
	public static void initBossChallengeInfo() {
		for (int i = 1; i <= GUserData.getUserData().bossRankMax; i++) {
			BossRankChallengeInfo info = new BossRankChallengeInfo(i);
			GUserData.getUserData().bossInfoMap.put(i, info);
		}
	}

	static Map<Integer, UserPhotoInfo> photoInfoMap = new HashMap<Integer, UserPhotoInfo>(100);

	public static void initphotoChallengeInfo() {
		for (int i = 1; i <= GUserData.getUserData().photoInfoMap.size(); i++) {
			UserPhotoInfo info = new UserPhotoInfo(i);
			GUserData.getUserData().photoInfoMap.put(i, info);
		}
	}

	public static class UserPhotoInfo {
		private int photoId;

		public UserPhotoInfo(int id) {
			photoId = id;
		}

		public int getPhotoId() {
			return photoId;
		}

	}

	/**
	 * Records a photo as owned; isHave then reports true for its id.
	 */
	public void updateData(UserPhoto data) {
		UserPhotoInfo info = new UserPhotoInfo(data.getPhotoId());
		photoInfoMap.put(data.getPhotoId(), info);
	}

	public void updateData(UserDataExtend data) {
		GUserData.setPhotoid(data.getPhoto());
		GUserData.setSportsGold(data.getAthleticsGold());
	}

	/**
	 * Searches the whole bag by flag and casts the match to Core, so the flag must not belong to a
	 * non-core item. A new Core is added when nothing matches. The server's quality value goes to
	 * setStar.
	 */
	public void updateData(UserDepotCore data) {
		Core core = null;
		for (int i = 0; i < bag.size; i++) {
			if (bag.get(i).getFlag() == data.getIncrementId()) {
				core = (Core) bag.get(i);
				break;
			}
		}
		if (core == null) {
			core = new Core();
			core.setFlag(data.getIncrementId());
			bag.add(core);
		}
		core.setId(data.getCoreId());
		core.setStar(data.getQuality());
		core.setLevel(data.getLevel());
		core.setCurExp(data.getExp());
		if (data.getLocked() != 0) {
			core.lock();
		}
	}

	/**
	 * Removes only the first item with this flag; setting i to bag.size ends the loop.
	 */
	public void removeFromBag(int flag) {
		for (int i = 0; i < bag.size; i++) {
			if (bag.get(i).getFlag() == flag) {
				bag.removeIndex(i);
				i = bag.size;

			}
		}
	}

	/**
	 * The cores must already be in bag; an unknown id leaves its slot null.
	 */
	public void updateData(UserEquipmentCore data) {
		coreID[0] = data.getCoreIncrementId0();
		coreID[1] = data.getCoreIncrementId1();
		coreID[2] = data.getCoreIncrementId2();
		changeCores(coreID);
		updateValue();
	}

	public void changeCores(int[] ids2) {
		cores[0] = getBagCoreByFlag(ids2[0]);
		cores[1] = getBagCoreByFlag(ids2[1]);
		cores[2] = getBagCoreByFlag(ids2[2]);
	}
	/**
	 * Returns the stored photo id for the key. Throws NullPointerException when the key is absent.
	 */
	public int photoInfoMapDayCount(int bossRankId) {
		return photoInfoMap.get(bossRankId).getPhotoId();
	}
	public static boolean isHave(int bossRankId) {
		return photoInfoMap.containsKey(bossRankId);
	}
	public int getTeamerUpCount() {
		return teamerUpCount;
	}
	/**
	 * blackShop exists only after init, as does endLessShop below.
	 */
	public void updateData(UserShop data) {
		blackShop.update(data);
	}

	public void updateData(UserShopEndless data) {
		endLessShop.update(data);
	}

	public void updateData(UserMedal data) {
		goldMedal = data.getFirst();
		silverMedal = data.getSecond();
		bronzeMedal = data.getThird();
	}
	public void updateData(FriendView... datas) {
		GFriend.updateData(datas);
	}
	/**
	 * Writes the purchase and VIP block. readdata reads the same fields in the same order and
	 * types, so any change must be made to both. GSecretUtil writes its own data between
	 * curPlaneProperty and passCG.
	 */
	public void writedata(DataOutputStream dos) throws IOException {
		dos.writeInt(buyCurstu);
		dos.writeInt(newBuy);
		dos.writeInt(doubleReward);
		dos.writeInt(buy30yuanshoumai);
		dos.writeInt(getUserData().getVipExp());
		dos.writeInt(getUserData().getVipLv());
		dos.writeInt(diamond);
		dos.writeInt(dieNum);
		dos.writeInt(vipGetItemCount);
		for (int i = 0; i < vipGiftIsget.length; i++) {
			dos.writeInt(vipGiftIsget[i]);
		}
		dos.writeInt(isChangePlane);
		dos.writeInt(addRmbOneDay);
		dos.writeInt(bcdfRankGift);
		dos.writeInt(curPlaneProperty);
		GSecretUtil.writeGiftGet(dos);
		dos.writeInt(getUserData().passCG);
		dos.writeInt(goumaiguomeiyou);
		dos.writeInt(diyicitiaotuhaolibao);
		dos.writeInt(showShopADCount);
		dos.writeInt(showShopADTime);
		dos.writeBoolean(dailyADGiftclose);
		dos.writeInt(dailyADGiftShowTime);
		dos.writeBoolean(isADFirstRelive);
		dos.writeBoolean(isADHolidayGift);
		dos.writeBoolean(isActiveGift);
	}
	/**
	 * Layout: login data, currencies, energy state, maxRank, characters, rank stars and attempts,
	 * the bag, equip slots as bag indices, resources, chapter and bag size, sign data, keys,
	 * counter and activity state, plane flags, time, daily counters, and a trailing int. read must
	 * mirror it exactly.
	 */
	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeLong(loginTime);
		dos.writeInt(loginDays);
		dos.writeInt(gold);
		dos.writeInt(diamond);
		dos.writeInt(energy);
		dos.writeLong(serverEnegyTime);
		dos.writeFloat(recoverTime);
		dos.writeInt(maxRank);
		// Saved as one byte, which is enough for the five-entry characters array.
		dos.writeByte(curCharacter);
		dos.writeShort(characters.length);
		for (GCharacter character : characters) {
			dos.writeBoolean(character.isLock());
			dos.writeInt(character.getLevel());
			dos.writeByte(character.getStar());
			dos.writeInt(character.getChip());
		}
		// Index 0 is skipped: the count is length - 1 and the loop starts at 1.
		dos.writeShort(rankInfo.length - 1);
		for (int i = 1; i < rankInfo.length; i++) {
			dos.writeByte(rankInfo[i].getStarNum());
			dos.writeByte(rankInfo[i].getTimeLeft());
		}
		dos.writeShort(bag.size);
		for (Item item : bag) {
			// Items other than Equip and ExpItem write only their type and id. read rebuilds only
			// types 0 and 1 and reads nothing more for other types.
			dos.writeByte(item.getItemType());
			dos.writeShort(item.getId());
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				// The flag is written as a long, and read casts it back to int.
				dos.writeLong(equip.getFlag());
				dos.writeBoolean(equip.isLocked());
				dos.writeByte(equip.getStar());
				dos.writeInt(equip.getLevel());
				dos.writeInt(equip.getCurExp());
			} else if (item instanceof ExpItem) {
				ExpItem expItem = (ExpItem) item;
				dos.writeLong(expItem.getFlag());
			}
		}
		for (int i = 0; i < 3; i++) {
			// Saves each slot as the equip's position in bag, or -1 when the slot is empty or its
			// equip is not in bag. read maps it back through bagIndex.
			dos.writeShort(bag.indexOf(equips[i], true));
		}
		for (Resource res : resources) {
			dos.writeInt(res.getNum());
		}
		dos.writeByte(maxChapter);
		dos.writeShort(bagMax);
		dos.writeLong(signTime);
		dos.writeShort(signDays);
		dos.writeShort(keyItems.length);
		for (int i = 0; i < keyItems.length; i++) {
			dos.writeInt(keyItems[i].getNum());
		}

		GameCounter.getInstance().writeData(dos);
		dos.writeBoolean(isFirst);
		HuoYueUtil.writeState(dos);
		for (int i = 0; i < isPlaneBuy.length; i++) {
			dos.writeBoolean(isPlaneBuy[i]);
		}
		// Saves the current time; read passes it to GTimeManager.setLastTime.
		dos.writeLong(GTimeManager.getCurTime());
		dos.writeShort(treasureToday);
		dos.writeInt(treasureHuntToday);
		dos.writeInt(treasureHunt10Today);
		// Trailing int that read consumes and discards.
		dos.writeInt(0);
	}
	public int getBuyCurstu() {
		return buyCurstu;
	}

	public void setBuyCurstu(int buyCurstu) {
		this.buyCurstu = buyCurstu;
	}
	public int getNewBuy() {
		return newBuy;
	}

	public void setNewBuy(int newBuy) {
		this.newBuy = newBuy;
	}
	public void readdata(DataInputStream dis) throws IOException {
		buyCurstu = dis.readInt();
		newBuy = dis.readInt();
		doubleReward = dis.readInt();
		buy30yuanshoumai = dis.readInt();
		// The VIP level restored here selects the table row on the next updataMax.
		getUserData().setVipExp(dis.readInt());
		getUserData().setVipLv(dis.readInt());
		diamond = dis.readInt();
		dieNum = dis.readInt();
		vipGetItemCount = dis.readInt();
		for (int i = 0; i < vipGiftIsget.length; i++) {
			vipGiftIsget[i] = dis.readInt();
		}
		isChangePlane = dis.readInt();
		addRmbOneDay = dis.readInt();
		bcdfRankGift = dis.readInt();
		curPlaneProperty = dis.readInt();
		GSecretUtil.readGiftGet(dis);
		getUserData().setPassCG(dis.readInt());
		goumaiguomeiyou = dis.readInt();
		diyicitiaotuhaolibao = dis.readInt();
		showShopADCount = dis.readInt();
		showShopADTime = dis.readInt();
		dailyADGiftclose = dis.readBoolean();
		dailyADGiftShowTime = dis.readInt();
		isADFirstRelive = dis.readBoolean();
		isADHolidayGift = dis.readBoolean();
		isActiveGift = dis.readBoolean();

	}

	public int getBuy30yuanshoumai() {
		return buy30yuanshoumai;
	}

	public void setBuy30yuanshoumai(int buy30yuanshoumai) {
		this.buy30yuanshoumai = buy30yuanshoumai;
	}

	public int getDoubleReward() {
		return doubleReward;
	}

	public void setDoubleReward(int doubleReward) {
		this.doubleReward = doubleReward;
	}

	/**
	 * init must have run first: rankInfo, characters, resources and keyItems must exist.
	 */
	@Override
	public void read(DataInputStream dis) throws IOException {
		loginTime = dis.readLong();
		loginDays = dis.readInt();
		gold = dis.readInt();
		diamond = dis.readInt();
		energy = dis.readInt();
		serverEnegyTime = dis.readLong();
		recoverTime = dis.readFloat();

		maxRank = dis.readInt();
		// Unlocks indices 0 through maxRank, capped at MAX_RANK. Higher ranks are not locked here
		// and keep their current state.
		int r = Math.min(GUserData.MAX_RANK, maxRank);
		for (int i = 0; i <= r; i++) {
			rankInfo[i].setLock(false);
		}

		curCharacter = dis.readByte();
		// The saved character count is read and ignored. One record is read per existing
		// character, so the saved count must equal characters.length.
		dis.readShort();
		for (GCharacter character : characters) {
			// The saved flag is isLock(): false unlocks the character, while true leaves its
			// current state.
			if (!dis.readBoolean()) {
				character.unlock();
			}
			character.setLevelStar(dis.readInt(), dis.readByte());
			character.setChip(dis.readInt());
		}
		short rankNumber = dis.readShort();
		// Reads rankNumber records into indices 1..rankNumber, so the count must not exceed 96.
		for (int i = 1; i < rankNumber + 1; i++) {
			rankInfo[i].setStarNum(dis.readByte());
			rankInfo[i].setTimeLeft(dis.readByte());
		}
		short bagNumber = dis.readShort();
		bag.clear();
		// Maps each saved position to its place in the rebuilt bag, with -1 for entries not
		// rebuilt, so the equip slot indices written by write still resolve.
		int[] bagIndex = new int[bagNumber];
		for (int i = 0; i < bagNumber; i++) {
			bagIndex[i] = -1;
			byte itemType = dis.readByte();
			short itemId = dis.readShort();
			if (itemType == 0) {
				Equip equip = new Equip(itemId);
				equip.setFlag((int) dis.readLong());
				if (dis.readBoolean()) {
					equip.lock();
				}
				equip.setStarLevelExp(dis.readByte(), dis.readInt(), dis.readInt());
				bag.add(equip);
				bagIndex[i] = bag.size - 1;
			} else if (itemType == 1) {
				ExpItem expItem = new ExpItem(itemId);
				expItem.setFlag((int) dis.readLong());
				bag.add(expItem);
				bagIndex[i] = bag.size - 1;
			}

		}

		for (int i = 0; i < 3; i++) {
			short index = dis.readShort();
			// -1 from write means an empty slot; any other index must be below bagNumber.
			if (index >= 0 && bagIndex[index] >= 0) {
				// Maps the saved index to the matching Equip in the rebuilt bag.
				equips[i] = (Equip) bag.get(bagIndex[index]);
			}

		}

		for (Resource res : resources) {
			res.setNum(dis.readInt());
		}
		maxChapter = dis.readByte();
		bagMax = dis.readShort();
		// Run after equips and maxChapter are restored. The saved energy and timer are kept; the
		// server baseline rebuilds them when the server next sends its time.
		updateValue();
		updataMax();
		signTime = dis.readLong();
		signDays = dis.readShort();

		short keysNumber = dis.readShort();
		for (int i = 0; i < keysNumber; i++) {
			// Reads keysNumber values into keyItems, so the count must not exceed three.
			keyItems[i].setNum(dis.readInt());
		}
		GameCounter.getInstance().readData(dis);
		isFirst = dis.readBoolean();
		HuoYueUtil.readState(dis);
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = dis.readBoolean();
		}
		long time = dis.readLong();
		// Hands the saved time to GTimeManager as the last known time.
		GTimeManager.setLastTime(time);
		treasureToday = dis.readShort();
		treasureHuntToday = dis.readInt();
		treasureHunt10Today = dis.readInt();
		dis.readInt();
	}

	/**
	 * A server time update rebuilds energy from the server baseline, replacing energy that was
	 * ticked up locally.
	 */
	@Override
	public void updateServerTime() {
		updateEnergy();
	}

	/**
	 * A day change clears the treasure counters and activity and restores each rank's attempts.
	 * buyEnegyToday and the other day statistics are not reset here.
	 */
	@Override
	public void updateDaily() {
		treasureToday = 0;
		treasureHuntToday = 0;
		treasureHunt10Today = 0;
		activePoint = 0;
		resetRankInfo();
		resetActive();
	}

	/**
	 * Each timer tick advances energy regeneration by delta seconds.
	 */
	@Override
	public void updateTimer(float delta) {
		energyRecover(delta);
	}
	/**
	 * Saves and restores the shared NetUtil.userid, not this object's id field.
	 */
	public void write_userId(DataOutputStream dos) throws IOException {
		dos.writeInt(NetUtil.userid);
	}

	public void read_userId(DataInputStream dis) throws IOException {
		NetUtil.userid = dis.readInt();
	}
	/**
	 * gameOpen is saved in its own record, separate from write and read.
	 */
	@Override
	public void readOpen(DataInputStream dis) throws IOException {
		gameOpen = dis.readInt();
	}
	@Override
	public void writeOpen(DataOutputStream dos) throws IOException {
		dos.writeInt(gameOpen);
	}

	/**
	 * Success and daily counts for one boss rank. The one-argument constructor leaves both counts
	 * at 0.
	 */
	static class BossRankChallengeInfo {

		public void setSuccessCount(int successCount) {
			this.successCount = successCount;
		}

		public void setDayCount(int dayCount) {
			this.dayCount = dayCount;
		}

		int id;
		int successCount;
		int dayCount;

		public int getSuccessCount() {
			return successCount;
		}

		public int getDayCount() {
			return dayCount;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		BossRankChallengeInfo(int id) {
			this.id = id;
		}

		BossRankChallengeInfo(int id, int successCount, int dayCount) {
			this.id = id;
			this.successCount = successCount;
			this.dayCount = dayCount;
		}
	}
}
