/*
 * Wraps a static table of StaticSpecialInfo rows loaded from CommonUtils.getSpecialInfo and
 * indexed by rank number. Static getters read per-rank fields, and instances carry a rank plus a
 * type derived from it. Only getDatas loads on demand; the other accessors index datas directly,
 * so load or getDatas must have run first.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.sg.garrobex.entity.StaticSpecialInfo;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;

public class SpecialRankInfo {
	private String name;
	private int type;
	private int rankNum;
	private static StaticSpecialInfo[] datas;
	
	public static StaticSpecialInfo[] getDatas(){
		if(datas==null){
			load();
		}
		return datas;
	}
	
	
	public int openRank(){
		return datas[rankNum].getRankOpen();
	}
	
		public static  int getEnemyPower(int  rank){
			return datas[rank].getCapacity();
		}
		
		public static  int  getEnemyLevel(int  rank){
			return datas[rank].getEnemyLv();
		}
		
		public static  int getBossLevel(int  rank){
			return datas[rank].getBossLv();
		}
		
		
		public static  int  getBossformulaId(int rank){
			return datas[rank].getFormulaBoss();
		}
		
		/**
		 * 进入关卡所消耗的体力
		 * @return
		 */
		public  int  getEnergyFee(){
			return datas[rankNum].getVitality();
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

		public static  int  getRankLevel(int rank){
			return datas[rank].getRankLevel();
		}
		
		public static  int  getRankModel(int rank){
			return datas[rank].getRankModel();
		}
	/**
	 * Returns -1 when the table is not loaded, when the rank is past its end, or when the type is
	 * unknown. Types 0, 1 and 2 select the S, M and L formulas, and types 3 and 4 both select the
	 * boss formula.
	 */
	public static int  getFormula(int  rnak,int type){
		if(datas==null||rnak>=datas.length){
			return -1;
		}
		switch (type) {
		case 0:
			return datas[rnak].getFormulaS();
		case 1:
			return datas[rnak].getFormulaM();
		case 2:
			return datas[rnak].getFormulaL();
		case 3:
		case 4:
			return datas[rnak].getFormulaBoss();
		default:
			return -1;
		}		
	}
	
	public static void load(){
		datas = CommonUtils.getSpecialInfo();
	}

	/**
	 * Odd ranks get type 1 (e.g. 5), ranks with remainder 2 mod 4 get type 2 (e.g. 6), and
	 * multiples of 4 get type 3 (e.g. 8 or 0).
	 */
	public SpecialRankInfo(int rank){
		rankNum=rank;
		if (rank%2==1) {
			type=1;
		}
		else if(rank%4==2){
			type=2;
		}
		else{
			type=3;
		}
	}
}
