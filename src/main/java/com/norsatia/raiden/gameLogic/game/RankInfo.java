/*
 * Describes one stage. A RankInfo instance holds per-player state for a stage number: stars, lock,
 * attempts left, energy cost and drops. The static RankData table, read from a binary stream,
 * holds fixed per-stage values that the getters look up by that number. The stage number decides
 * the type, the type decides attempts and energy cost, and the drop list comes from the table's
 * experience item and resource ids. RankData.load must run before any RankInfo is built or any
 * table getter is called.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.gameLogic.game.item.ExpItem;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;

import java.io.DataInputStream;
import java.io.IOException;

public class RankInfo {
	private String name;		//名字
	private boolean lock ;
	private int rankNum;	//排名
	private Array<Item> drops;
	private int type;
	private int starNum;
	private int timeLeft;//剩余次数，如果无限的话，值为-1
	private int energyFee;
	
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getStarNum() {
		return starNum;
	}
	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}
	public void updateStarNum(int starNum){
		// The current value is the clamp's minimum, so stars only rise and never pass 3. With 2
		// stored, an input of 1 leaves 2 and an input of 5 gives 3.
		this.starNum  = MathUtils.clamp(starNum, this.starNum, 3);
	}
	public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	/**
	 * Reads the name from the loaded table, not from the name field.
	 */
	public String getName(){
		return datas[rankNum].name;
	}
	
	public static int getEnemyLevel(int rankNum){
		return datas[rankNum].enemyLv;
	}
	public static int getBossLevel(int rankNum){
		return datas[rankNum].bossLv;
	}
	
	public int getEnergyFee() {
		return energyFee;
	}
	public void setEnergyFee(int energyFee) {
		this.energyFee = energyFee;
	}
	public int getTimeLeft() {
		return timeLeft;
	}
	/**
	 * Stops at 0 and leaves -1, which means unlimited, unchanged.
	 */
	public void reduceTimeLeft() {
		if(timeLeft >0){
			timeLeft --;
		}
	}
	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}
	
	/**
	 * Restores the type's base count, adds the user's extra count unless the count is unlimited,
	 * then subtracts the attempts used. For example, type 2 with one extra and count 3 gives 4 + 1
	 * = 5, then 5 - 3 = 2. Type 1 stays -1.
	 */
	public void setTimeLeftByCount(int count){
		resetLeft();
		if(timeLeft != -1){
			timeLeft+= GUserData.getUserData().getLeftTimeCount();
		}
		if(timeLeft>0){
			timeLeft -= count;
		}
	}
	public Array<Item> getDrops() {
		return drops;
	}
	
	
	public String getIntro(){
		return datas[rankNum].info;
	}
	
	public static class RankData {
		private String name;
		private int power;
		private short formulaM;
		private short formulaL;
		private int enemyLv;
		
		private int bossLv;
		private short formulaBoss;
		private short bossId;
		
		private short resourceId;
		private short expItemId;
		private String info;
		private int teamMemberNode;
		private int nodePower;
		private int teamMemberModulus;
		
		private static short[] unlockKeys;
		
		/**
		 * Fields are read in stream order, which differs from declaration order: formulaBoss comes
		 * before bossLv, and nodePower before teamMemberNode. This sequence must match the data
		 * file. Each string is a signed short byte length followed by that many UTF-8 bytes.
		 */
		public static void load(DataInputStream dis) throws IOException {
			int size = dis.readShort();
			datas = new RankData[size];

			for (int i = 0; i < size; i++) {
				RankData data = new RankData();
				int nameSize = dis.readShort();
				byte[] bs = new byte[nameSize];
				dis.readFully(bs);
				data.name = new String(bs, "UTF-8");
				
				data.power = dis.readInt();
				data.formulaM = dis.readShort();
				data.formulaL = dis.readShort();
				data.enemyLv = dis.readInt();
				data.formulaBoss = dis.readShort();
				data.bossLv  = dis.readInt();
				data.bossId  = dis.readShort();
				data.resourceId = dis.readShort();
				data.expItemId = dis.readShort();
				int infoSize = dis.readShort();
				byte[] bs2 = new byte[infoSize];
				dis.readFully(bs2);
				data.info= new String(bs2, "UTF-8");
				
				data.nodePower = dis.readInt();
				data.teamMemberNode = dis.readInt();
				data.teamMemberModulus=dis.readInt();
				datas[i] = data;
			}
		}

		/**
		 * Reads a short count followed by that many shorts. getChapterUnlockKeys reads them with a
		 * 1-based index.
		 */
		public static void loadKeys(DataInputStream dis) throws IOException {
			int size = dis.readShort();
			unlockKeys = new short[size];

			for (int i = 0; i < size; i++) {
				short s= dis.readShort();
				unlockKeys[i]=s;
			}
		}
	}
	
	private static RankData[] datas;
	public int getEnemyPower(){
		return getEnemyPower(rankNum);
	}
	public static int getEnemyPower(int num){
		return datas[num].power;
	}
	
	public static int getNodePower(int num){
		return datas[num].nodePower;
	}
	
	public static int getTeamMemberNode(int num){
		return datas[num].teamMemberNode;
	}
	
	public static int getTeamMemberModulus(int num){
		return datas[num].teamMemberModulus;
	}
	
	public short getBossId() {
		return datas[rankNum].bossId;
	}
	
	
	public static String getBossAnimation(int rankNum){
		// A negative boss id means the stage has no boss, so null is returned instead of an
		// animation.
		if(datas[rankNum].bossId>=0){
			EquipRankGroup.BossInfo bossInfo = EquipRankGroup.BossInfo.bossInfo.get(datas[rankNum].bossId);
			return bossInfo.getAnim();
		}else {
			return null;
		}
		
	}
	
	public static short getBossId(int num) {
		return datas[num].bossId;
	}

	public short getResourceId() {
		return getResourceId(rankNum);
	}
	public static short getResourceId(int num){
		return datas[num].resourceId;
	}

	public short getExpItemId() {
		return getExpItemId(rankNum);
	}	
	public static short getExpItemId(int num){
		return datas[num].expItemId;
	}
	
	/**
	 * Examples of the type rule: 5 gives 1, 6 gives 2, and 8 and 0 give 3. type must be set before
	 * resetLeft, which switches on it. getRankAward reads the table, so RankData must already be
	 * loaded.
	 */
	public RankInfo(int rankNum){
		this.rankNum = rankNum;
		// 奇数关为1类，余2为2类，其余为3类(Boss)
		if(rankNum % 2 ==1){
			type = 1;
		} else if(rankNum %4 ==2){
				type = 2;
		}else{
			type = 3;
		}
		resetLeft();
		drops = getRankAward();
	}
	
	public void resetLeft(){
		switch (type) {
		case 1:
			timeLeft= -1;
			energyFee = 6;
			break;
		case 2:
			timeLeft = 4;
			energyFee = 12;
			break;
		case 3:
			timeLeft = 2;
			energyFee = 20;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns -1 when the table is not loaded, when the stage number is past its end, or when the
	 * type is not 1 to 4. Types 3 and 4 share the boss formula.
	 */
	public static int getFormula(int rankNum, int type){
		if(datas == null||rankNum>= datas.length){
			return -1;
		}
		switch (type) {
		case 1:
			return datas[rankNum].formulaM;
		case 2:
			return datas[rankNum].formulaL;
		case 3:
		case 4:
			return datas[rankNum].formulaBoss;
		default:
			break;
		}
		return -1;
	}
	
	public static int getChapterUnlockKeys(int num){
		// num is 1-based: 1 reads unlockKeys[0], while 0 or anything past the length returns 0.
		if (num <= 0 || num> RankData.unlockKeys.length) {
			return 0;
		}
		return RankData.unlockKeys[num-1];
	}

	//掉落资源
	public Array<Item> getRankAward(){
		// The experience item always comes first. A resource with count 1 follows only when the
		// stage's resource id is not negative.
		Array<Item> items = new Array<Item>();
		Item expItem = new ExpItem(getExpItemId());
		items.add(expItem);
		if(getResourceId()>=0){
			Resource re = new Resource(getResourceId());
			re.setNum(1);
			items.add(re);
		}
		return items;
	}
	
}
