/*
 * Keeps a list of other players in one static Array shared by all callers, rebuilt from server
 * FriendView records by updateData. Each instance copies one record's scores, medals, leader and
 * three equipment slots, and getEquip turns a slot back into an Equip. Static helpers count,
 * fetch, remove and sort entries in that list.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.raiden.gameLogic.game.item.Equip;

public class CharmPlayer extends GFriend {
	/**
	 * Sort keys in priority order: week score first, with power breaking ties.
	 */
	private  static final SortValue[] sortOrder = {SortValue.WEEKSCORE, SortValue.POWER};
	/**
	 * Shared by every caller; updateData and clearFriends empty it in place, while
	 * setCharmfrindArray swaps in another list.
	 */
	private static Array<CharmPlayer> charmfrindArray = new Array<CharmPlayer>();
	
	private int userId;				//玩家uId
	private String name;			//玩家名字
	private int power;				//玩家AttackPower
	
	private short characterId;		//队长ID
	private int characterLevel;		//队长等级
	private byte characterStar;		//队长进化阶
	
	private short[] equipId = new short[3];		//0: 武器  1：防具  2：推进器
	private int[] equipLevel = new int[3];		//装备等级
	private byte[] equipStar = new byte[3];		//装备进化阶
	
	private int weekScore;			//玩家周排名积分
	private int highScore;			//玩家最高排名积分
	private int maxRank;			//最高排名	
	
	private int bronzeMedal;		//奖牌数目	
	private int silverMedal;
	private int goldMedal;
	private int rmb;			//累计充值
	private int vipLvl;
	private int iocnId;
	public int getRmb() {
		return rmb;
	}
	public void setRmb(int rmb) {
		this.rmb = rmb;
	}
	/**
	 * 刷新武娘的信息
	 * @param friendsRanks
	 */
	public static void updateData(FriendView... friendsRanks) {
		// Clearing first means the list holds only this call's records; calling with no arguments
		// leaves it empty.
		charmfrindArray.clear();
		for(FriendView rank : friendsRanks){
			CharmPlayer charmPlayer = new CharmPlayer();
			charmPlayer.update(rank);
			charmfrindArray.add(charmPlayer);
		}
	}
	
	/**
	 * 清空好友数据
	 */
	public static void clearFriends(){
		charmfrindArray.clear();
	}
	public static Array<CharmPlayer> getCharmfrindArray() {
		return charmfrindArray;
	}
	public static void setCharmfrindArray(Array<CharmPlayer> charmfrindArray) {
		CharmPlayer.charmfrindArray = charmfrindArray;
	}
	/**
	 * 删除指定ID的好友
	 * @param userID
	 * @return
	 */
	public static int removeFriend(int userID){
		for(int i= 0;i < charmfrindArray.size;++i){
			if(charmfrindArray.get(i).getUserId() == userID){
				charmfrindArray.removeIndex(i);
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 武娘数量
	 * @return
	 */
	public static int friendCount(){
		return charmfrindArray.size;
	}
	
	/**
	 * 获得第index个武娘
	 * @param index
	 * @return
	 */
	public static CharmPlayer getFriend(int index){
		return charmfrindArray.get(index);
	}
	
	

	/**
	 * 对当前数组根据成员变量值排列
	 */
	private static void sort(){
		for(int i= 0 ;i < charmfrindArray.size;++i){
			for(int j= 0 ;j < charmfrindArray.size - i - 1;++j){
				CharmPlayer f1 = charmfrindArray.get(j);
				CharmPlayer f2 = charmfrindArray.get(j + 1);
				for(int k =0 ;k<sortOrder.length;++k){
					int v1 = 0,v2 = 0;
					switch(sortOrder[k]){
					case POWER: v1 = f1.getPower();
						v2 = f2.getPower();break;
					case WEEKSCORE: v1 = f1.getWeekScore();	
						v2 = f2.getWeekScore();break;
					case HIGHSCORE: v1 = f1.getHighScore();
						v2 = f2.getHighScore();break;
					case MAXRANK: v1 = f1.getMaxRank();
						v2 = f2.getMaxRank();break;
					// The operands are reversed here, so user ids sort smallest first.
					case USERID: v1 = f2.getUserId();
						v2 = f1.getUserId();break;					
					}
					if(v1 < v2){
						charmfrindArray.swap(j, j + 1);
						break;
					}
					else if(v1 > v2)
						break;
				}
			}
		}
	}
	/**
	 * 更新玩家的信息
	 * @param data
	 */
	private void update(FriendView data){
		userId = data.getUserId();

		name = data.getName();

		power = data.getCapacity();
	
		characterId = (short) data.getTeamerId();

		characterLevel = data.getTeamerLevel();

		characterStar = data.getTeamerStat();
		
		equipId[0] = data.getEquipmentId0();
		equipLevel[0] = data.getLevel0();
		equipStar[0] = data.getStar0();
		
		equipId[1] = data.getEquipmentId1();
		equipLevel[1] = data.getLevel1();
		equipStar[1] = data.getStar1();
		
		equipId[2] = data.getEquipmentId2();
		equipLevel[2] = data.getLevel2();
		equipStar[2] = data.getStar2();
	
		weekScore = data.getEndlessWeekScore();

		highScore = data.getEndlessMaxScore();

		maxRank = data.getMaxRank();

		goldMedal = data.getFirst();

		silverMedal = data.getSecond();

		bronzeMedal = data.getThird();
		
		rmb = data.getRmb();
		
		vipLvl = data.getVipLevel();
		
		iocnId = data.getPhoto();
	
	}
	public static void initFriendRank(){
		
		
	}
	
	
	public enum SortValue{
		WEEKSCORE,
		HIGHSCORE,
		POWER,
		MAXRANK,
		USERID,
	}
	public int getIocnId() {
		return iocnId;
	}
	public void setIocnId(int iocnId) {
		this.iocnId = iocnId;
	}
	@Override
	public int getVipLvl() {
		return vipLvl;
	}
	@Override
	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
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
	/**
	 * type indexes the three slots, 0 to 2, and any other value throws
	 * ArrayIndexOutOfBoundsException. Each call builds a new Equip, passing the stored star and
	 * level and 0 as the third argument.
	 */
	@Override
	public Equip getEquip(byte type) {
		Equip equip = new Equip(equipId[type]);
		equip.setStarLevelExp(equipStar[type], equipLevel[type], 0);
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
}
