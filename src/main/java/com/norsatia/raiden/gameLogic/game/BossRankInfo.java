/*
 * Holds boss stage data in a shared static table filled by load or getDatas. Static getters read a
 * row by index, and instances read the row for their rankNum. An instance also keeps a stage type,
 * a remaining count and the drop ids parsed from its row. load must run before the constructor and
 * most getters.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticBossInfo;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;

public class BossRankInfo {
	private static StaticBossInfo[] datas;
	public String getName() {
		return EquipRankGroup.BossInfo.bossInfo.get(datas[rankNum].getBossId()).getName();
	}
	public static int getBossLevel(int i) {
		return datas[i].getBossLevel();
	}
	public static int getBossformulaId(int i) {
		
		return datas[i].getFormulaId();
	}

	private int type;
	private int timeLeft;
	private int rankNum;
	private String name;
	private int openRank ; 
	private int enemyPower; 
	private int gold;
	public static StaticBossInfo[] getDatas(){
		if(datas == null)
			load();
		return datas;
	}

	public int openRank() {
		return datas[rankNum].getOpenRank();
	}

	public static int getEnemyPower(int i) {
		
		return datas[i].getCapacity();
	}

	public void setEnemyPower(int enemyPower) {
		this.enemyPower = enemyPower;
	}
	
	public int getGold(int i){
		return datas[i].getGold();
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getOpenRank() {
		return datas[rankNum].getOpenRank();
	}

	public void setOpenRank(int openRank) {
		this.openRank = openRank;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	/**
	 * Stops at zero and leaves the unlimited -1 unchanged.
	 */
	public void reduceTimeLeft() {
		if(timeLeft > 0)
			this.timeLeft -= 1;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	/**
	 * Type 2 with a left-time count of 1 and count 3 gives 4 + 1 - 3 = 2; type 1 stays -1.
	 */
	public void setTimeLeftByCount(int count){
		resetLeft();
		// -1 means unlimited
		if(timeLeft != -1){
			timeLeft += GUserData.getUserData().getLeftTimeCount(); 
		}
		
		if(timeLeft >0){
			timeLeft -= count;
		}
	}
	private Array<Integer> drops;
	
	public Array<Integer> getDrops(){
		return drops;
	}
	
	public BossRankInfo(int rankNum){
		this.rankNum = rankNum;
		// Odd ranks get type 1, ranks 2, 6, 10 and so on get type 2, and multiples of four,
		// including 0, get type 3.
		type = rankNum % 2 == 1? 1: rankNum % 4 ==2? 2:3;
		resetLeft();
		drops = getRankAward();
	}
	
	/**
	 * Type 1 sets -1, type 2 sets 4 and type 3 sets 2.
	 */
	public void resetLeft(){
		switch(type){
		case 1: this.timeLeft = -1;break;
		case 2: this.timeLeft = 4; break;
		case 3: this.timeLeft = 2; break;
		}
	}
		/**
		 * Splits the row's comma-separated string and keeps the non-negative ids, so "3,-1,7"
		 * gives [3, 7]; a non-numeric entry makes Integer.valueOf throw NumberFormatException.
		 */
		public Array<Integer> getRankAward(){
			Array<Integer> drops = new Array<Integer>();
			String[] str = getResourceId().split(",");
			for(int i=0;i<str.length;i++){
				int id = Integer.valueOf(str[i]);
				if( id >= 0)
					drops.add(id);
			
			}
	    	return drops;
		}
		public short getChallengeLimit() {
			return datas[rankNum].getChallengeLimit();
		}
		public short getBossId() {
			return datas[rankNum].getBossId();
		}

		public static short getOpenRank(int point) {
			return (short) datas[point].getOpenRank();
		}
		
		/**
		 * Returns null when the row has a negative boss id, otherwise the animation from the boss
		 * table.
		 */
		public static String getBossAnimation(int point){
			if(datas[point].getBossId() >=0 ){
				return EquipRankGroup.BossInfo.bossInfo.get(datas[point].getBossId()).getAnim();
			}
			else 
				return null;
		}
		
		public static short getBossId(int point){
			return datas[point].getBossId();
		}
		public String getResourceId(){
			return getResourceId(rankNum);
		}
		public static String getResourceId(int point) {
			return datas[point].getEquipmets();
		}
		
		/**
		 * Returns -1 when the table is not loaded, point is past its end, or isSell is neither 3
		 * nor 4.
		 */
		public static int getFormula(int point, int isSell) {
			if(datas == null || point >= datas.length)
				return -1;
			if(isSell !=3 && isSell !=4)
				return -1;
			return datas[point].getFormulaId();
		}
		
		public static void load(){
			datas = CommonUtils.getBossRankInfo();
		}
}
