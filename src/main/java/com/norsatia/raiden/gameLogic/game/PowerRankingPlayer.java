/*
 * Holds a static list of ranked players built from FriendView records. updateData clears the list
 * and adds one entry per record, copying its fields through update. The static accessors count,
 * fetch and remove entries by index or user id. Each entry returns the copied values through the
 * GFriend getters and builds an Equip on request. A bubble sort can order the list by the keys in
 * sortOrder, highest first.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.raiden.gameLogic.game.item.Equip;

public class PowerRankingPlayer extends GFriend{
	/**
	 * Keys are compared in this order, and a later key decides only when all earlier ones tie.
	 */
	private static final SortValue[] sortOrder = {SortValue.WEEKSCORE, SortValue.POWER,};
	/**
	 * The list is shared by every caller. updateData and clearFriends empty it in place, so an
	 * Array obtained earlier sees those changes.
	 */
	private static Array<PowerRankingPlayer> powerfrindArray = new Array<PowerRankingPlayer>();

	private int userId;        // 该角色id
	private String name;        // 该角色姓名
	private int power;            // 该角色战力
	private short characterId;        // 该角色ID
	private int characterLevel;        // 该角色等级
	private byte characterStar;        // 该角色星级
	private int iocnId;		//头像ID
	private int vipLvl;
	
	/**
	 * Three slots indexed 0 to 2, filled together by update and read together by getEquip.
	 */
	private short[] equipId = new short[3];    // 装备id
	private int[] equipLevel = new int[3];    // 装备等级
	private byte[] equipStar = new byte[3];    // 装备星级
	
	private int weekScore;
	private int highScore;
	private int maxRank;
	private int goldMedal;
	private int silverMedal;
	private int bronzeMedal;
	
	private int cap;	
	
	
	public int getCap() {
		return cap;
	}

	public void setCap(int cap) {
		this.cap = cap;
	}

	/**
	 * Each call replaces the whole list, so nothing from earlier calls survives. Duplicate records
	 * in the input become separate entries.
	 */
	public static void updateData(FriendView... friends) {
		powerfrindArray.clear();
		for (FriendView friend : friends) {
			PowerRankingPlayer frien = new PowerRankingPlayer();
			frien.update(friend);
			powerfrindArray.add(frien);
		}
	}

	public static void clearFriends() {
		powerfrindArray.clear();
	}

	public static Array<PowerRankingPlayer> getCharmfrindArray() {
		return powerfrindArray;
	}

	/**
	 * Installs the caller's Array itself, so later updateData or clearFriends calls empty that
	 * same Array.
	 */
	public static void setCharmfrindArray(Array<PowerRankingPlayer> charmfrindArray) {
		PowerRankingPlayer.powerfrindArray = charmfrindArray;
	}

	/**
	 * Removes only the first entry with that id and returns the index it had, or -1 if no entry
	 * matched.
	 */
	public static int removeFriend(int userId) {
		for (int i = 0; i < powerfrindArray.size; i++) {
			if (powerfrindArray.get(i).getUserId() == userId) {
				powerfrindArray.removeIndex(i);
				return i;
			}
		}
		return -1;
	}

	public static int friendCount() {
		return powerfrindArray.size;
	}

	public static PowerRankingPlayer getFriend(int num) {
		return powerfrindArray.get(num);
	}

	/**
	 * Bubble sort: each pass pushes the lowest entry toward the end. For each adjacent pair, keys
	 * are compared in sortOrder order, the first differing key decides, and the pair swaps when
	 * the left value is smaller. For example, week scores 10 and 10 tie, then powers 300 and 500
	 * swap the pair so 500 comes first. Pairs equal on every key keep their order.
	 */
	private static void sort() {
		for (int i = 0; i < powerfrindArray.size; i++) {
			for (int j = 0; j < powerfrindArray.size - i - 1; j++) {
				PowerRankingPlayer frinend1 = powerfrindArray.get(j);
				PowerRankingPlayer frinend2 = powerfrindArray.get(j + 1);

				for (int k = 0; k < sortOrder.length; k++) {
					int info1 = 0;
					int info2 = 0;

					switch (sortOrder[k]) {
						case WEEKSCORE:
							info1 = frinend1.getWeekScore();
							info2 = frinend2.getWeekScore();
							break;
						case HIGHSCORE:
							info1 = frinend1.getHighScore();
							info2 = frinend2.getHighScore();
							break;
						case POWER:
							info1 = frinend1.getPower();
							info2 = frinend2.getPower();
							break;
						case MAXRANK:
							info1 = frinend1.getMaxRank();
							info2 = frinend2.getMaxRank();
							break;
						// The operands are reversed here, so user ids sort lowest first.
						case USERID:
							info1 = frinend2.getUserId();
							info2 = frinend1.getUserId();
							break;
					}
					if (info1 < info2) {
						powerfrindArray.swap(j, j + 1);
						break;
					} else if (info1 > info2) {
						break;
					}
				}
			}
		}
	}	
	
	private void update(FriendView friendView) {
		this.userId = friendView.getUserId();
		this.name = friendView.getName();
		this.power = friendView.getCapacity();
		// The team member id is narrowed to short to fit the field.
		this.characterId =(short)friendView.getTeamerId();
		this.characterLevel = friendView.getTeamerLevel();
		this.characterStar = friendView.getTeamerStat();
		this.equipId[0] = friendView.getEquipmentId0();
		this.equipLevel[0] = friendView.getLevel0();
		this.equipStar[0] = friendView.getStar0();
		this.equipId[1] = friendView.getEquipmentId1();
		this.equipLevel[1] = friendView.getLevel1();
		this.equipStar[1] = friendView.getStar1();
		this.equipId[2] = friendView.getEquipmentId2();
		this.equipLevel[2] = friendView.getLevel2();
		this.equipStar[2] = friendView.getStar2();
		this.weekScore = friendView.getEndlessWeekScore();
		this.highScore = friendView.getEndlessMaxScore();
		this.maxRank = friendView.getMaxRank();
		this.goldMedal = friendView.getFirst();
		this.silverMedal = friendView.getSecond();
		this.bronzeMedal = friendView.getThird();
		// Both power and cap take the capacity value, so they are equal after update.
		this.cap= friendView.getCapacity();
		this.vipLvl = friendView.getVipLevel();
		this.iocnId = friendView.getPhoto();
	}
	
	
	
	
	@Override
	public int getVipLvl() {
		return vipLvl;
	}

	@Override
	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	public int getIocnId() {
		return iocnId;
	}

	public void setIocnId(int iocnId) {
		this.iocnId = iocnId;
	}

	@Override
	public int getUserId() {
		return userId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public short getCharacterId() {
		return characterId;
	}

	@Override
	public int getCharacterLevel() {
		return characterLevel;
	}

	@Override
	public byte getCharacterStar() {
		return characterStar;
	}

	@Override
	public Equip getEquip(byte num) {
		Equip equip = new Equip(equipId[num]);
		equip.setStarLevelExp(equipStar[num], equipLevel[num], 0);
		return equip;
	}

	@Override
	public int getWeekScore() {
		return weekScore;
	}

	@Override
	public int getHighScore() {
		return highScore;
	}

	@Override
	public int getMaxRank() {
		return maxRank;
	}

	@Override
	public int getGoldMedal() {
		return goldMedal;
	}

	@Override
	public int getSilverMedal() {
		return silverMedal;
	}

	@Override
	public int getBronzeMedal() {
		return bronzeMedal;
	}

	public static void initFriendRank() {
	} 
	public enum SortValue{
	WEEKSCORE ,
	HIGHSCORE ,
	POWER ,
	MAXRANK,
	USERID;
	}

}
