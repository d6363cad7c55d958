/*
 * Runs the playfield of one play session as a singleton update service. init picks a setup by game
 * mode: story, endless, boss challenge or special. It loads the background, foreground and
 * decoration layers through initMap and fills the static planeData script. Each frame, run
 * switches on curStatus: a short begin delay, then play, a boss warning, and finally the end
 * sequence. Play spawns scripted waves, random waves and missiles or stones, all timed from the
 * shared static runTime and dataIndex. In endless mode, changeRank cycles through rank, boss and
 * bonus scripts while preloading the next one. dispose must follow a session to release what init
 * loaded.
 */
package com.norsatia.raiden.gameLogic.scene.mainScene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.goods.Gem;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.BossRankInfo;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GDropGoodsData;
import com.norsatia.raiden.gameLogic.game.GDropGoodsData.DropItem;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GMapPlaneData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.RankInfo;
import com.norsatia.raiden.gameLogic.game.Teach;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.raiden.gameLogic.scene.group.SpecialRankInfo;

public class GMap implements GStage.GUpdateService{
	/**
	 * Status codes 0 to 3 that run switches on; setStatus also zeroes runTime, so each state times
	 * itself from its own start.
	 */
	public static final byte ST_BEGIN = 0;
	public static final byte ST_PLAY = ST_BEGIN + 1;
	public static final byte ST_WARNING = ST_PLAY + 1;
	public static final byte ST_END = ST_WARNING + 1;
	
	/**
	 * Created eagerly when the class loads, and the constructor fills the static bg and fg, so
	 * getMapBg works before init.
	 */
	private static GMap me = new GMap();
	
	/**
	 * One placed decoration read from a decoration JSON file; its image is resolved separately by
	 * setRegion.
	 */
	public static class DecData{
		int id;
		int x;
		int y;
		int transMode;
		int rotation;
		TextureAtlas.AtlasRegion region;
		String exData;
		
		public TextureAtlas.AtlasRegion getRegion(){
			return region;
		}
		public void setRegion(TextureAtlas atlas){
			// The region is looked up under the decimal id as its name, so id 12 is looked up as
			// "12".
			this.region = atlas.findRegion(""+id);
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getX() {
			return x;
		}
		public void setX(int x) {
			this.x = x;
		}
		public int getY() {
			return y;
		}
		public void setY(int y) {
			this.y = y;
		}
		public int getTransMode() {
			return transMode;
		}
		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}
		public int getRotation() {
			return rotation;
		}
		public void setRotation(int rotation) {
			this.rotation = rotation;
		}
		public String getExData() {
			return exData;
		}
		public void setExData(String exData) {
			this.exData = exData;
		}
	}
	/**
	 * Draws the decoration list as a vertical strip that repeats every loopH pixels and scrolls by
	 * decIndex.
	 */
	public static class MapDec extends Actor{
		DecData[] decData;
		float decIndex;
		float speedRate = 1;
		int speed = 500;
		int loopH = 3000;
		TextureAtlas atlas;
		public void setAtlas(TextureAtlas atlas){
			this.atlas = atlas;
		}
		public void setSpeed(int speed){
			this.speed = speed;
		}
		public void setLoopH(int loopH){
			this.loopH = loopH;
		}
		public void setSpeedRate(float rate){
			speedRate = rate;
		}
		public float getSpeedRate(){
			return speedRate;
		}
		/**
		 * Needs setAtlas first and must run before draw, because draw reads each entry's region.
		 */
		public void initRegion() {
			for(DecData data : decData){
				data.setRegion(atlas);
			}
		}
		/**
		 * Expects a "data" array whose items each hold id, x, y, transMode, rotation and an
		 * "exDat" string; regions are left unset here.
		 */
		public static MapDec loadDecData(FileHandle fileHandle){
			MapDec map = new MapDec();
			JsonValue root = (new JsonReader()).parse(fileHandle);
			JsonValue data = root.get("data");
			map.decData = new DecData[data.size];
			for(int i = 0; i < data.size; i++){
				DecData dec = new DecData();
				JsonValue val = data.get(i);
				dec.setId(val.getInt("id"));
				dec.setX(val.getInt("x"));
				dec.setY(val.getInt("y"));
				dec.setTransMode(val.getInt("transMode"));
				dec.setRotation(val.getInt("rotation"));
				dec.setExData(val.getString("exDat"));
				map.decData[i] = dec;
			}
			return map;
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			// Example: speed 500, rate 1 and delta 0.02 add 10, so with loopH 3000 an offset of
			// 2995 becomes 3005 % 3000 = 5; during a rush the rate is 3 and each frame adds 30.
			decIndex = (decIndex + (speed * speedRate) * delta) % loopH;
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Starts one loop below the offset so the copy wrapping in is also drawn. Example:
			// decIndex 1000, loopH 3000 and screen height 1280 give copies at y = -2000 and y =
			// 1000.
			for(float y = decIndex - loopH; y < GMain.screenHeight; y += loopH){
				for(int i = 0; i < decData.length; i++){
					TextureRegion region = decData[i].getRegion();
					float x = decData[i].getX();
					float y2 = y + decData[i].getY();
					int width = region.getRegionWidth();
					int height = region.getRegionHeight();
					int rotation = decData[i].getRotation();
					int scalX = 1;
					int scalY = 1;
					// Bit 0 of transMode mirrors the piece horizontally and bit 1 vertically, both
					// as a negative scale about the region centre.
					if((decData[i].getTransMode()&1)!=0){	//x镜像
						scalX = -1;
					}
					if((decData[i].getTransMode()&2)!=0){	//y镜像
						scalY = -1;
					}
					// Culls pieces that lie wholly below 0 or wholly above the screen height.
					if(!(y2 + height < 0 || y2 > GMain.screenHeight)){
						batch.draw(region, x, y2, width/2, height/2,
								   width, height,
								   scalX, scalY,
								   rotation);
					}
				}
			}
			super.draw(batch, parentAlpha);
		}
	}
	/**
	 * A single region tiled vertically and scrolled by bgIndex. In MODE_LOOP it scrolls itself in
	 * act; in MODE_ROLL it moves only when runRollMap is called.
	 */
	public static class MapBg extends Actor{
		/**
		 * The mode field starts at 0, so a new MapBg is in MODE_LOOP.
		 */
		public static byte MODE_LOOP = 0;
		public static byte MODE_ROLL = 1;
		
		float bgIndex;	//卷轴背景的偏移量
		byte mode;
		TextureRegion region;
		int speed = 100;
		float speedRate = 1;
		
		public MapBg(TextureRegion r){
			setRegion(r);
		}
		public MapBg(){
			this(null);
		}
		public void setRegion(TextureRegion r){
			this.region = r;
		}
		public void setSpeed(int speed){
			this.speed = speed;
		}
		public int getSpeed(){
			return this.speed;
		}
		public void setSpeedRate(float rate){
			speedRate = rate;
		}
		public float getSpeedRate(){
			return speedRate;
		}
		public void setMode(byte m){
			mode = m;
		}
		public byte getMode(){
			return mode;
		}
		/**
		 * Wraps the offset into one region height once a region is set. Example: height 1024 and
		 * index 1500 give 476.
		 */
		public void setBgIndex(float index){
			bgIndex = index;
			if(region != null){
				bgIndex %= region.getRegionHeight();
			}
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			if(mode == MODE_LOOP){
				run(delta);
			}
		}
		
		/**
		 * The distance returned is speed times delta without speedRate. Example: speed 100 and
		 * delta 0.02 return 2, which runMapBg passes on to move enemy planes.
		 */
		public float runRollMap(float delta){
			if(mode != MODE_ROLL){
				return 0;
			}
			run(delta);
			return speed * delta;
		}
		private void run(float delta){
			if(region == null){
				return;
			}
			// The offset grows with speed times rate and wraps at the region height, keeping it
			// within one tile.
			bgIndex = (bgIndex + (speed * speedRate) * delta) % region.getRegionHeight() ;
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			if(region == null){
				return;
			}
			float y = this.getY();
			float x = this.getX();
			int heightOne = region.getRegionHeight();
			int screenHeight = GMain.gameHeight();
			batch.setColor(Color.WHITE);
			// The first tile sits at y + screenHeight - height + bgIndex, and tiles step down
			// until one reaches -height. Example: height 1024, screen 1280, y 0, bgIndex 100 draw
			// at 356 and -668.
			for(float i = y - heightOne + bgIndex + screenHeight; i > -heightOne; i -= heightOne){
				batch.draw(region, x, i);
			}
		}
	}
	
	private GScreen screen;
	
	/**
	 * Endless scripts are wujin1 to wujin15 in three groups of five, and boss1 to boss40 in four
	 * groups of ten.
	 */
	static final int ENDLESS_RANK_COUNT = 15;
	static final int ENDLESS_RANK_GROUP = ENDLESS_RANK_COUNT / 5;
	static final int ENDLESS_BOSS_COUNT = 40;
	static final int ENDLESS_BOSS_GROUP = ENDLESS_BOSS_COUNT / 10;
	/**
	 * Added to endlessRankLevel after each endless rank script starts.
	 */
	private static final int RANK_STEP = 100;
	
	private TextureAtlas bgAtlas;
	private TextureAtlas fgAtlas;
	private TextureAtlas decAtlas;
	
	static private int mapId;
	static private char mapSide;
	
	/**
	 * planeData is walked by dataIndex; randomPlaneData supplies the extra random waves run by
	 * runRandomPlane.
	 */
	static private GMapPlaneData[] planeData;			//当前正在执行的地图数据
	static private GMapPlaneData[] randomPlaneData;	//散随机敌人数据
	
	static private byte curStatus;		//当前游戏状态
	private static byte gameMode;
	
	/**
	 * During play it holds time owed since the last spawn; each spawned entry subtracts its delay.
	 */
	static private float runTime;		//地图当前运行的时间
	
	Group decGroup;
	private static MapBg bg;
	private static MapBg fg;
	private static MapDec mapDec;
	
	private static boolean isRush = false;			//是否加速中
	private static int waveCount;						//加速时剩余的波数
	
	private static String randomMap;
	private static Array<String> endlessRank = new Array<String>();
	private static Array<String> endlessBoss = new Array<String>();
	/**
	 * Passed to wujin_boshu as the percentage of the high-score value to turn into starting waves.
	 */
	private static int daoju=20;
	private static float randomDataTime;
	/**
	 * Drop data shared by every random-wave plane: one item built as DropItem(0, 1, 10).
	 */
	private static GDropGoodsData randomDrop = new GDropGoodsData();
	static {
		randomDrop.setItems(new DropItem[] { new DropItem(0, 1, 10) });
	}
	/**
	 * Indexed by mapId, so ids 0 to 4 each have a decoration loop height.
	 */
	int[] mapLoop = new int[]{3000, 3000, 3000, 3000, 800};//各地图装饰的循环高度
	
	/**
	 * Cycles 0 rank, 1 boss, 2 bonus in changeRank; starting at 2 makes the first changeRank load
	 * a rank script.
	 */
	private static int endlessInfoData = 2; // 0,1,2
	private static int endlessRankLevel = 0;
	private static int endlessBossLevel = 1;
	/**
	 * Boss levels by endlessBossId; getEndlessBossLevel extends past the table in steps of 10.
	 */
	private static final int[] ENDLESS_BOSS_LEVEL = { 12, 25, 30, 60, 65, 70, 75, 80, 85, 90, 99 };
	private static int endlessBossId = 0;
	/**
	 * Boss ids, one per band, at which an endless boss may carry treasure; the front entry is
	 * consumed when a treasure is assigned.
	 */
	static private IntArray endlessTreasure = new IntArray();
	static private int dataIndex = 0;
	static private int bossIndex = 0;
	private static String endlessBonus;
	static boolean rankPass;
	static float rankPassWait;
	int specialrank = 0;
	int bossrank ;
	public static int addNum=0;
	public static int bossIsShow=0;
	
	/**
	 * -1 means no random wave has been picked, which makes runRandomPlane call
	 * initRandomDataIndex.
	 */
	private static int randomDataIndex = -1;
	private static float randomWaitTime;
	/**
	 * msWave counts the missile or stone batches left in the current series; msWaitTime is the
	 * pause before the next step; msType selects 0 missiles or 1 stones.
	 */
	private static float msWave;
	private static float msWaitTime;
	private static int msType = 0;
	static int bossSound=0;
	private static int rank;//关卡
	public static int fenzhitisheng=0;		
	public static GMap getMap(){
		return me;
	}
	/**
	 * Runs once, from the static initializer of me.
	 */
	private GMap(){
		bg = new MapBg();
		fg = new MapBg();
	}
	public static MapBg getMapBg(){
		return bg;
	}
	
	/**
	 * Resets the begin state and random-wave wait, caches the mode for the static methods, and
	 * builds the mode's script before starting music.
	 */
	public void init(GScreen s){
		this.screen = s;
		setStatus(ST_BEGIN);	//第一关之前，为待机状态
		dataIndex = 0;
		rankPass = false;
		initRandomWaiTime();
		gameMode=GPlayData.getGameMode();
		switch (gameMode) {
		case 0:
			initStoryRank();//进入普通关卡
			break;
		case 1:
			initEndlessRank();//进入无尽关卡
			break;
		case 2:
			initBossChallengeRank();//进入boss挑战--锦标赛
			break;
		case 3:
			initSpecialChallengeRank();//暴风雪关卡				
			break;
		default:
			break;
		}
		GSound.playMusic();
	}
	/**
	 * Map id is (bossrank-1)/2%5 and the side is 'a' for odd ranks, so rank 7 uses map 3 side 'a'.
	 * The local addNum shadows the static field of the same name.
	 */
	public void initBossChallengeRank(){
		bossrank=GPlayData.getCurBossRankId();
		int zxc=Math.max((bossrank+7)/8, 1);//boss挑战模式以8关为一章	
		int bjhbj=(bossrank-1)/2%5;
		initMap(bjhbj, bossrank%2==0?'b':'a');
		GData.initActionScript("bosstiaozhanmoshi.json");
		int addNum = EquipRankGroup.getMe().getType()+1;
		// The equipped type picks the random-wave script; types above 0 also load missile scripts,
		// and types above 1 load stone scripts.
		GData.initActionScript("bosslongtao"+(addNum)+".json");
		if(addNum>1){
			GData.initActionScript("wujindaodan.json");
		}
		if(addNum>2){
			GData.initActionScript("wujinyunshi.json");
		}
		endlessTreasure.clear();
		// Example: equip type 1 and page 0 load "bossmoshi2-1".
		planeData = GData.getMapData("bossmoshi"+(addNum)+'-'+(EquipRankGroup.getMe().getPageId()+1));//获取boss的数据
		int formulaId = BossRankInfo.getBossformulaId(bossrank-1);
		// Every entry gets the boss rank's formula, and this must run before computeStandardScore,
		// which reads the models.
		for(GMapPlaneData plane : planeData){
			plane.setModel(formulaId);			
		}
		UserPlane up = GScene.getUserPlane();
		initDropItems();
		computeStandardScore();
		randomMap = "bosslongtao"+(addNum);
		randomPlaneData = GData.getMapData(randomMap);
		if(randomPlaneData != null){
			for(GMapPlaneData r : randomPlaneData){
					r.setDropItem(randomDrop);//设置飞机的死亡掉落数据
			}
		}
		up.reborn();		
	}
	/**
	 * Uses the same map choice as the other modes and sets no random-wave file, so the random map
	 * is not unloaded on dispose.
	 */
	public void initSpecialChallengeRank(){
		randomMap =null;
		specialrank=GPlayData.getCurSpecialRankId();
		int zxc=Math.max((specialrank+7)/8, 1);			
		int sdf=(specialrank-1)/2%5;
		initMap(sdf, specialrank%2==0?'b':'a');
		GData.initActionScript("event.json");
		// Ranks above 3 use missile events and the rest use stone events, suffixed (rank-1)%3+1;
		// rank 5 gives "eventdaodan2".
		String fromFile = (GPlayData.getCurSpecialRankId()>3?"eventdaodan":"eventyunshi")+((GPlayData.getCurSpecialRankId()-1)%3+1);
		SpecialRankInfo.getDatas();
		planeData = GData.getMapData(fromFile);
		SpecialRankInfo.getBossLevel(specialrank-1);
		int formulaId = SpecialRankInfo.getBossformulaId(specialrank-1);
		SpecialRankInfo.getEnemyLevel(specialrank-1);
		// Types 3 and 4 take the current formulaId, while types 0 to 2 take a per-type formula
		// that is also stored back into formulaId for the entries after them.
		for(GMapPlaneData plane : planeData){	
			if(plane.getType()==3||plane.getType()==4){				
				plane.setModel(formulaId);
			}
			if(plane.getType()==0||plane.getType()==1||plane.getType()==2){
				formulaId= SpecialRankInfo.getFormula(specialrank-1,plane.getType());
				plane.setModel(formulaId);
			}
		
		}
		UserPlane up = GScene.getUserPlane();
		initDropItems();
		up.reborn();			
	}
	/**
	 * The chapter is max((rank+7)/8, 1), so rank 9 is chapter 2 and uses map (9-1)/2%5 = 4 side
	 * 'a'; rank 0 gives chapter 1 and map 0 side 'b'.
	 */
	public void initStoryRank(){
			rank = GPlayData.getCurRank();
			int zxc=Math.max((rank+7)/8, 1);
			initMap((rank-1)/2%5, rank%2==0?'b':'a');
			GData.initActionScript(rank+".json");
			GData.initActionScript("longtao"+zxc+".json");
			endlessTreasure.clear();
			planeData = GData.getMapData(""+rank);
			int enemyLevel = RankInfo.getEnemyLevel(rank);
			GFormula.EnemyFormula enemyformulaId = GFormula.getEnemyFormula(1);
       UserPlane userPlane = GScene.getUserPlane();
		 
		// Rank 0 skips drops, score, random waves and reborn and goes to initRank0.
		if(rank > 0){
			if(rank > 2 && rank != 4){//第3关起（第4关除外）才有掉落道具
				initDropItems();
			}
			computeStandardScore();
			randomMap = "longtao"+zxc;
			randomPlaneData = GData.getMapData(randomMap);
			if(randomPlaneData != null){
				// Random-wave planes get randomDrop under the same rank rule as the scripted
				// drops.
				if(rank > 2 && rank != 4){
					for(GMapPlaneData r : randomPlaneData){
						r.setDropItem(randomDrop);//设置飞机的死亡掉落数据
					}
				}
			} 
			userPlane.reborn();
		}else{ 
			initRank0();
		}
	}

	/**
	 * Releases the per-rank script, map data and boss animation loaded for the current story rank.
	 */
	public void unloadStoryRank(){
		GData.unloadActionScript(rank+".json");
		GData.unloadMapData( ""+rank );
		String name1 = RankInfo.getBossAnimation(GPlayData.getCurRank());
		GData.unloadAnimation(name1);
		GData.unloadAnimationParticles(name1);
	}
	/**
	 * Skips the 1.5 s begin delay by entering ST_PLAY at once, and takes player control away.
	 */
	public void initRank0(){
		randomPlaneData = null;
		randomMap = null;
		setStatus(ST_PLAY);
		GSound.initMusic(GSound.MUSIC_FIGHT1);
		GSound.playMusic();
		GScene.getUserPlane().setUserCtrl(false);
	}
	/**
	 * Turns the high score into a starting wave count. It returns 0 when the item 5 count is 0.
	 * Otherwise it adds 10568 on odd and 11293 on even waves until the sum reaches the target.
	 * Example: high score 100000, scorePer 100 and daoju 20 give a target of 20000, which is
	 * passed after two waves, so it returns 2.
	 */
	public int wujin_boshu(int wujin_zuigao,int daoju,int fenshu_add){
		int addNum = GUserData.getUserData().getEndlessItem(5).getNum();//坦克天赋
		int boshu_sum0=0;
		if(addNum==0){
			return 0;
		}
		// Integer arithmetic left to right; a target of 0 or below still passes the do loop once
		// and returns 1.
		int zuigao=wujin_zuigao*100/fenshu_add*daoju/100;//最高分值
		int boshu=1;
		do{
			//偶数波和奇数波累加的分数不同
			if(boshu%2==0){
				boshu_sum0=boshu_sum0+11293;
			}
			else{
				boshu_sum0=boshu_sum0+10568;
			}
			boshu++;
		}while(boshu_sum0<zuigao);
		return boshu-1;
	}
	 
	public static int getFenzhitisheng() {
		return fenzhitisheng;
	}
	public static void setFenzhitisheng(int fenzhitisheng1) {
		fenzhitisheng = fenzhitisheng1;
	}
	/**
	 * Starting waves raise both the first rank level (waves times 100) and the first boss id.
	 */
	public void initEndlessRank(){
		endlessInfoData=2;
		fenzhitisheng=wujin_boshu(GUserData.getUserData().getHighScore(),daoju,GUserData.getUserData().getScorePer());
		endlessRankLevel=fenzhitisheng*RANK_STEP;
		endlessBossLevel=1;
		endlessBossId=fenzhitisheng;		
		randomPlaneData = null;
		randomMap = null;
		endlessTreasure.clear();
		endlessRank.clear();
		endlessBoss.clear();
		
		// The null heads let changeRank's first removeIndex(0) drop a placeholder instead of a
		// real script.
		endlessRank.add(null);
		endlessBoss.add(null);
		
		initEndlessTreasure();
		initEndlessRankArray();
		initEndlessBossArray();
		for(int i = 1; i <= 4; i++){
			// The four bonus scripts are loaded up front because changeRank picks one at random
			// without loading it.
			GData.loadMapData("wujinjiangli"+i);
		}
		
		// Needs the arrays above filled first; with endlessInfoData at 2 this installs the first
		// rank script and preloads the second.
		changeRank();
		
		GData.initActionScript("wujindaodan.json");
		GData.initActionScript("wujinyunshi.json");
		GData.initActionScript("wujinjiangli.json");
		
		// MathUtils.random(4) is inclusive, so any of maps 0 to 4 can be chosen.
		initMap(MathUtils.random(4), MathUtils.randomBoolean() ? 'a' : 'b');
		UserPlane up = GScene.getUserPlane();
		int rushTime = GPlayData.getStartRush();
		// With a rush start the plane gets its hit points reset instead of reborn, and rush counts
		// the waves down.
		if(rushTime > 0){
			rush(rushTime);
			up.initHitPoint();
		}else{
			up.reborn();
		}
		// Registered so update pumps the asset manager for the background loads that changeRank
		// queues.
		GStage.registerUpdateService("endlessLoad", this);//异步加载界面定时器
	}
	
	public void unloadEndlessRank(){
		// Finishes queued loads first so the unloads below do not race pending ones.
		GAssetsManager.finishLoading();
		for(int i = 1; i <= 4; i++){
			GData.unloadMapData("wujinjiangli"+i);
		}
		GData.unloadActionScript("wujindaodan.json");
		GData.unloadActionScript("wujinyunshi.json");
		GData.unloadActionScript("wujinjiangli.json");
		
		// Unloads the current and the preloaded next script of each list when a real one was
		// reached.
		String rank = endlessRank.get(0);
		if(rank != null){
			GData.unloadMapData(rank);
			GData.unloadActionScript(rank+".json");
			
			rank = endlessRank.get(1);
			GData.unloadMapData(rank);
			GData.unloadActionScript(rank+".json");
		}
		rank = endlessBoss.get(0);
		if(rank != null){
			GData.unloadMapData(rank);
			GData.unloadActionScript(rank+".json");
			
			rank = endlessBoss.get(1);
			GData.unloadMapData(rank);
			GData.unloadActionScript(rank+".json");
		}
		GStage.removeUpdateService(this);
	}
	
	/**
	 * Picks one boss id from each band 1 to 5, 6 to 9 and 10 to 14, stopping after getTreasureMax
	 * picks; at least one is added even when the maximum is 0 or below.
	 */
	public void initEndlessTreasure(){
		int treasureCount = GPlayData.getTreasureMax();
		int[] randomArray = { 1, 6, 10, 15 };
		int min = 0;
		int max = 0;
		endlessTreasure.clear();
		for (int i = 0; i < 3; i++) {
			min = randomArray[i];
			max = randomArray[i + 1];
			endlessTreasure.add(MathUtils.random(min, max-1));
			if (--treasureCount <= 0) {
				break;
			}
		}
	}
	
	/**
	 * For each group g it appends wujin(5g+1) to wujin(5g+5), then swaps each new slot with a
	 * random one of the five. With no arguments, groups 0 to 2 are added.
	 */
	public static void initEndlessRankArray(int... groups){
		if(groups.length == 0){
			groups = new int[ENDLESS_RANK_GROUP];
			for(int i = 0; i < ENDLESS_RANK_GROUP; i++){
				groups[i] = i;
			}
		}
		int len = groups.length;
		for(int k = 0; k < len; k++){
			int i = groups[k];
			int length = endlessRank.size;
			int index = i*5;
			for(int j = 1; j <= 5; j++){
				endlessRank.add("wujin"+(index + j));
			}
			for(int j = 0; j < 5; j++){
				int n = MathUtils.random(4) + length;
				endlessRank.swap(length + j, n);
			}
		}
	}
	/**
	 * Appends boss(10g+1) to boss(10g+10). Each swap partner is length + even n + j%2, so entries
	 * only trade places with others of the same parity. Example: j 3 and n 4 swap offsets 3 and 5.
	 */
	public static void initEndlessBossArray(int... groups){
		if(groups.length == 0){
			groups = new int[ENDLESS_BOSS_GROUP];
			for(int i = 0; i < ENDLESS_BOSS_GROUP; i++){
				groups[i] = i;
			}
		}
		int len = groups.length;
		for(int k = 0; k < len; k++){
			int i = groups[k];
			int length = endlessBoss.size;
			int index = i*10;
			for(int j = 1; j <= 10; j++){
				endlessBoss.add("boss"+(index + j));
			}
			for(int j = 0; j < 10; j++){
				int n = (MathUtils.random(9)/2)*2;
				endlessBoss.swap(length + j, length + n + j%2);
			}
		}
	}
	
	/**
	 * Does nothing outside endless mode. Otherwise it advances the rank, boss, bonus cycle,
	 * unloading the finished script and preloading the one after.
	 */
	public static void changeRank(){
		if(gameMode != 1){
			return;
		}
		
		// Refills when two or fewer remain, so get(1) for the preload exists; refills reuse only
		// wujin11 to 15 and boss31 to 40.
		if(endlessRank.size <= 2){
			initEndlessRankArray(2);
		}
		if(endlessBoss.size <= 2){
			initEndlessBossArray(3);
		}
		endlessInfoData = (endlessInfoData + 1) % 3;
		if(endlessInfoData == 0){
			String rank = endlessRank.get(0);
			if(rank != null){
				GData.unloadMapData(rank);
				GData.unloadActionScript(rank);
			}
			endlessRank.removeIndex(0);
			rank = endlessRank.get(0);
			planeData = GData.getMapData(rank);
			GData.initActionScript(rank+".json");
			initDropItems();
			for(GMapPlaneData plane : planeData){
				// Every entry gets the current rank level; type 1 uses model 25 and all others
				// model 26.
				plane.setLevel(endlessRankLevel);
				if(plane.getType() == 1){
					plane.setModel(25);
				}else{
					plane.setModel(26);
				}
			}
			rank = endlessRank.get(1);
			GData.loadMapData(rank);
			GData.loadActionScript(rank+".json");
			endlessRankLevel += RANK_STEP;
		}else if(endlessInfoData == 1){
			String rank = endlessBoss.get(0);
			if(rank != null){
				GData.unloadMapData(rank);
				GData.unloadActionScript(rank);
			}
			endlessBoss.removeIndex(0);
			rank = endlessBoss.get(0);
			planeData = GData.getMapData(rank);
			GData.initActionScript(rank+".json");
			// Level and model are read with the id before the increment, so boss id 0 uses level
			// 12.
			endlessBossLevel = getEndlessBossLevel();
			int model = getEndlessBossModel();
			for(GMapPlaneData m : planeData){
				m.setLevel(endlessBossLevel);
        		m.setModel(model);
			}
			rank = endlessBoss.get(1);
			GData.loadMapData(rank);
			GData.loadActionScript(rank+".json");
			endlessBossId ++;
		}else{
			// Picks one of the four preloaded bonus scripts and delays its first entry by 3.
			endlessBonus = "wujinjiangli"+MathUtils.random(1, 4);
			planeData = GData.getMapData(endlessBonus);
			planeData[0].setDelay(3);
		}
		// Flagging the first entry as a new wave makes runMapPlane wait for the screen to clear;
		// runTime is not reset here.
		planeData[0].setNewWave(true);
		dataIndex = 0;
	}
	
	/**
	 * Bosses are types 3 and 4. Challenge mode gives other planes level 1, and unknown modes
	 * return 1.
	 */
	public static int getEnemyLevel(GMapPlaneData plane){
		int type = plane.getType();
		if(gameMode == 0){
			if(type == 3 || type == 4){	//剧情关boss
				return RankInfo.getBossLevel(rank);
			}else{
				return RankInfo.getEnemyLevel(rank);
			}
		}else if(gameMode == 3){
			if(type == 3||type == 4){	//暴风雪关boss
				return SpecialRankInfo.getBossLevel(GPlayData.getCurSpecialRankId()-1);
			}else{
				return SpecialRankInfo.getEnemyLevel(GPlayData.getCurSpecialRankId()-1);
			}
			
		}else if(gameMode == 2){
			if(type == 3 || type == 4){	//挑战赛boss
				return BossRankInfo.getBossLevel(GPlayData.getCurBossRankId()-1);
			}else{
				return 1;
			}
		}else if(gameMode == 1){
			if(type == 3 || type == 4){
				return endlessBossLevel;
			}else{
				return endlessRankLevel;
			}
		}
		return 1;
	}
	/**
	 * Uses the mode's table when it returns 0 or more; otherwise, and in endless mode, it falls
	 * back to the entry's own model.
	 */
	public static int getEnemyFormula(GMapPlaneData plane){
		int type = plane.getType();
		if(gameMode == 0){
			int temp  = RankInfo.getFormula(rank, type);
			if(temp>=0){
				return temp;
			}
			
		}
			if(gameMode == 3){
				int temp  = SpecialRankInfo.getFormula(GPlayData.getCurSpecialRankId()-1, type);
				if(temp>=0){
					return temp;
				}
				
			}
			if(gameMode == 2){
				int temp= BossRankInfo.getFormula(GPlayData.getCurBossRankId()-1, type);
				if(temp>=0){
					return temp;
				}
			}
			return 	plane.getModel();
	}
	/**
	 * Example: ids 0 to 10 read the table, so id 3 gives 60; id 11 gives 99 + (11-10)*10 = 109.
	 */
	private static int getEndlessBossLevel(){
		int size = ENDLESS_BOSS_LEVEL.length;
		if(endlessBossId < size){
			return ENDLESS_BOSS_LEVEL[endlessBossId];
		}else{
			int min = ENDLESS_BOSS_LEVEL[size-1];
			return (min + (endlessBossId - 10) * 10);
		}
	}
	/**
	 * Parity picks the row and id/6, capped at 2, the column; id 7 gives 19 and id 12 gives 17.
	 */
	private static int getEndlessBossModel(){
		final int[] BOSS_MODEL_0 = {9, 16, 17};
		final int[] BOSS_MODEL_1 = {18, 19, 20};
		int id = endlessBossId / 6;
		if(endlessBossId % 2 == 0){
			return BOSS_MODEL_0[Math.min(id, 2)];
		}else{
			return BOSS_MODEL_1[Math.min(id, 2)];
		}
	}
	
	/**
	 * Doubles stage speed and triples the scroll rates; runMapPlane counts waveCount down at each
	 * new wave and calls rushOver at 0.
	 */
	public static void rush(int waveSize){
		if(waveSize <= 0){
			return;
		}
		isRush = true;
		waveCount = waveSize;
		GScene.getUserPlane().rush();
		GStage.setSpeedScale(2);
		bg.setSpeedRate(3);
		fg.setSpeedRate(3);
		if(mapDec != null){
			mapDec.setSpeedRate(3);
		}
	}
	public static void rushOver(){
		isRush = false;
		GScene.getUserPlane().endRush();
		GStage.setSpeedScale(1);
		bg.setSpeedRate(1);
		fg.setSpeedRate(1);
		if(mapDec != null){
			mapDec.setSpeedRate(1);
		}
		//清除banner
		if(GMain.crossInterface.getBannerType() == 1){
			GMain.crossInterface.clearBanner();
		}
	}
	public static boolean isRush(){
		return isRush;
	}
	
	/**
	 * 按波次收集普通敌机，随机挑选至多3个波次，各放一个编号1~3的掉落道具，
	 * 再从剩余波次中随机挑选至多5个波次，各放一个编号0的掉落道具
	 */
	private static void initDropItems(){
		Array<Array<GMapPlaneData>> waves = new Array<Array<GMapPlaneData>>();
		Array<GMapPlaneData> planes = new Array<GMapPlaneData>();
		waves.add(planes);
		for(GMapPlaneData plane : planeData){
			// Any entry flagged as a new wave starts a group, but only types 0 to 2 are added and
			// have their old drop cleared.
			if(plane.isNewWave() && planes.size > 0){
				planes = new Array<GMapPlaneData>();
				waves.add(planes);
			}
			if(plane.getType() == 1 || plane.getType() == 2 || plane.getType() == 0){
				plane.setDropItem(null);
				planes.add(plane);
			}
		}
		if(planes.size == 0){
			waves.removeValue(planes, true);
		}
		
		Array<GMapPlaneData> a = null;
		for(int i = 1; i <= 3; i++){
			if(waves.size == 0){
				break;
			}
			a = waves.get(MathUtils.random(0, waves.size-1));
			GMapPlaneData plane = a.get(MathUtils.random(0, a.size-1));
			GDropGoodsData d = new GDropGoodsData();
			d.setItems(new DropItem[]{ new DropItem(i, 1, 100) });
			plane.setDropItem(d);
			waves.removeValue(a, true);					
		}
		for(int i = 0; i < 5; i++){
			if(waves.size == 0){
				break;
			}
			a = waves.get(MathUtils.random(0, waves.size-1));
			GMapPlaneData plane = a.get(MathUtils.random(0, a.size-1));
			GDropGoodsData d = new GDropGoodsData();
			d.setItems(new DropItem[]{ new DropItem(0, 1, 100) });
			plane.setDropItem(d);
			waves.removeValue(a, true);
		}
	}
	
	/**
	 * Every transition restarts runTime, which runWarning relies on to detect its first frame.
	 */
	public static void setStatus(byte status){
		curStatus = status;
		runTime = 0;
	}
	public static void setGameMode(byte mode){
		gameMode = mode;
	}
	public static byte getGameMode(){
		return gameMode;
	}
	
	/**
	 * 根据地图id加载地图图片
	 * 并准备好进行显示
	 * @param mId
	 * @param side
	 */
	public void initMap(int mId, char side){
		GMap.mapId = mId;
		GMap.mapSide = side;
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg"+mId+".pack");
		fgAtlas = GAssetsManager.getTextureAtlas("scene/fg"+mId+"_"+side+".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec"+mId+"_"+side+".pack");
		bg.setRegion(bgAtlas.findRegion("bg"));
		fg.setRegion(fgAtlas.findRegion("fg"));
		fg.setSpeed(600);
		mapDec = GData.getDecData(mId, side);
		mapDec.setAtlas(decAtlas);
		// Uses the mapLoop entry for this map id.
		mapDec.setLoopH(mapLoop[mapId]);
		mapDec.initRegion();
		
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, fg);
		GStage.addToLayer(GLayer.map, mapDec);
	}
	
	/**
	 * 执行函数
	 * @param delta
	 */
	public void run(float delta){
		switch(curStatus){
		case ST_BEGIN:
			runTime += delta;
			//进入下一关延迟1.5秒
			if(runTime>=1.5f||(isRush&&runTime>=1.5f)){
				setStatus(ST_PLAY);
				bossIsShow=0;
			}
			break;
		case ST_PLAY:
			// Spawning pauses while a tutorial is active.
			if(!Teach.isTeach()){
				runMapPlane(delta);
				runRandomPlane(delta);
				runMissileAndStone(delta);	
			// When bossIsShow is set to 1, the success effect is shown once and the value moves to
			// 2; leaving ST_BEGIN resets it to 0.
			if(bossIsShow==1){
			bossIsShow=2;
			GParticleSprite	success = GData.getParticleSprite("word_Challengesuccess");
			GStage.addToLayer(GLayer.top, success);
			CoordTools.center(success);
			}
			}
			break;
		case ST_WARNING:
			runWarning(delta);
			break;
		case ST_END:
			runEnd(delta);
			break;
		}
	}
	/**
	 * Releases the map atlases, decoration data and mode scripts, then reloads particle set 1 and
	 * waits for it to finish.
	 */
	public void dispose(){
		GStage.clearLayer(GLayer.map);//地图显示所在的Layer
		GLayer.map.getGroup().setPosition(0, 0);
		GAssetsManager.unloadTextureAtlas("scene/bg"+mapId+".pack");
		GAssetsManager.unloadTextureAtlas("scene/fg"+mapId+"_"+mapSide+".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec"+mapId+"_"+mapSide+".pack");
		GData.unloadDecData(mapId, mapSide);
		if(randomMap != null){
			GData.unloadMapData(randomMap);
		}
		int gameMode=GPlayData.getGameMode();
		switch (gameMode) {
		case 0://普通关卡
			unloadStoryRank();
			break;
		case 1://无尽关卡
			unloadEndlessRank();
			break;
		}
		GData.unLoadBossAnim();
		GData.unloadGameAnim();
		GData.loadParticles(1);
		GAssetsManager.finishLoading();
		GData.initParticles(1);
		planeData = null;
	}
	
	public static int getDataIndex(){
		return dataIndex;
	}
	public static int getBossIsShow(){
		return bossIsShow;
	}
	public static void setBossIsShow(int BossIsShow){
		bossIsShow=BossIsShow;
	}
	/**
	 * Returns true only on the frame that ends the level. While the player is dead and not
	 * rushing, no spawning or scrolling happens.
	 */
	public static boolean runMapPlane(float delta){
		UserPlane up = GScene.getUserPlane();
			
		if(up.getHp() <= 0 && !isRush){
			return false;
		}
		if(dataIndex >= planeData.length){
			if(GScene.mapEnemyCount() == 0){
				setStatus(ST_END);
				up.setCanShoot(false);
				return true;
			}
			return false;
		}
		GMapPlaneData data = planeData[dataIndex];
		boolean bIfWarning = false;
		boolean bIfTeach = false;
		// Spawns as many entries as runTime covers. Example: runTime 2.5 and delays 1, 1, 2 spawn
		// two entries, leave 0.5, and the third waits.
		while(true){
			// 新一波敌机要等场上的地图敌机清空后才出现
			if(data.isNewWave() && (GScene.mapEnemyCount()>0)){
				// Zeroing means a new wave's delay counts from when the screen clears.
				runTime = 0;
				break;
			}
			if(runTime < data.getDelay()){
				break;
			}
			
			byte type = data.getType();
			if(type != 3 && type != 4){
				if(type != 6){
					for(int i = 0; i < data.getNum(); i++){
						EnemyPlane ep = (EnemyPlane)Flyer.createFlyer(PlaneEnum.enemy);
						ep.init(data, i);
						ep.setVisible(true);
						// Type 5 enemies are marked as on the map.
						ep.setOnMap(type == 5);
						GScene.addEnemyPlane(ep);	//将敌机添加到场景中
					}				
				}else if(!GMain.isTest && (rank==GUserData.getUserData().getMaxRank()||rank==0)){
					//教学
					new Teach().initTeach(GData.getAction(data.getMainActionFile(), data.getMainActionName()));
					bIfTeach = true;
				}
			}else{
				//加速时不显示boss警告
				bIfWarning = !isRush;
				Boss boss = (Boss)Flyer.createFlyer(PlaneEnum.boss);
				GPlayData.setCurBoss(boss);
				boss.init(data, 0);
				switch(GPlayData.getGameMode()){
				case 0:
					boss.setRank(GUserData.getUserData().getCurRank());
					break;
				case 2:
					boss.setRank(BossRankInfo.getOpenRank(GPlayData.getCurBossRankId()-1));
					break;
				}
				boss.setVisible(true);
				GScene.addEnemyPlane(boss);
				if(gameMode == 1){
					// Treasure needs some allowance left today. It goes to the boss whose id
					// matches the next treasure id, or to the first boss when none was taken
					// today.
					if(GUserData.getUserData().getLastTreasureToday() > 0 && endlessTreasure.size > 0){
						if(endlessTreasure.get(0) == endlessBossId || (GUserData.getUserData().getTreasureToday() == 0 && bossIndex == 0)){
							boss.setDropTreasure(true);
							endlessTreasure.removeIndex(0);
							bossIndex++;
						}
					}
				}
			}
			
			runTime -= data.getDelay();
			dataIndex++;
			//当前地图数据执行完，切换到下一组
			if(dataIndex >= planeData.length){
				// Outside endless mode changeRank returns at once and dataIndex stays past the
				// end, so the next call checks for the level end.
				changeRank();
				break;
			}
			
			if(bIfTeach){
				break;
			}
			data = planeData[dataIndex];
			// Each new non-tutorial wave uses up one rush wave.
			if(isRush && data.isNewWave() && (data.getType() != 6)){
				if(--waveCount <= 0){
					rushOver();
				}
			}
		}
		//如果一波流程还没结束，继续累加时间
		runTime += delta;
		getMap().runMapBg(delta);
		// Switching after the loop means ST_WARNING starts next frame with runTime at 0.
		if(bIfWarning){
			setStatus(ST_WARNING);
		}
		
		return false;
	}
	/**
	 * Enemies move by the same distance as a rolling background; in loop mode the distance is 0.
	 */
	private void runMapBg(float delta) {
		float speed = bg.runRollMap(delta);
		GScene.moveEnemyPlane(speed);
	}
	/**
	 * Spawns extra waves from randomPlaneData with 5 to 10 s pauses, waiting for earlier random
	 * enemies to clear before a new wave starts.
	 */
	public static void runRandomPlane(float delta){
		// Stops once the main script is done, except in boss challenge.
		if (dataIndex >= planeData.length && gameMode != 2) {
			return;
		}
		if(GScene.getUserPlane().getHp() <= 0){
			return;
		}
		if(randomPlaneData == null || randomPlaneData.length == 0 || isRush){
			return;
		}
		if(randomWaitTime > 0){
			randomWaitTime -= delta;
			return;
		}
		if(randomDataIndex < 0  || randomDataIndex >= randomPlaneData.length){
			initRandomDataIndex();
		}
		GMapPlaneData data = randomPlaneData[randomDataIndex];
		// The same delay carry-over as runMapPlane; a new-wave boundary ends the wave and picks
		// another at random after a new pause.
		while(randomDataTime >= data.getDelay()){
			if(randomDataIndex == 0 || data.isNewWave()){
				if(GScene.randomEnemyCount() > 0){
					randomDataTime = 0;
					return;
				}
			}
			for(int i = 0; i < data.getNum(); i ++){
				EnemyPlane ep = (EnemyPlane)Flyer.createFlyer(PlaneEnum.enemy);
				ep.init(data, i);
				ep.setVisible(true);
				GScene.addRandomPlane(ep);
			}
			randomDataTime -= data.getDelay();
			randomDataIndex ++;
			if(randomDataIndex >= randomPlaneData.length){
				break;
			}
			data = randomPlaneData[randomDataIndex];
			if(data.isNewWave()){
				initRandomDataIndex();
				break;
			}
		}
		randomDataTime += delta;
	}
	
	/**
	 * Moves a random index forward, wrapping, to the nearest wave start (index 0 or a new-wave
	 * entry). Example: length 10 with starts at 0, 4 and 7, a pick of 8 lands on 0.
	 */
	public static void initRandomDataIndex(){
		randomDataTime = 0;
		if(randomPlaneData == null || randomPlaneData.length == 0 ){
			return;
		}
		initRandomWaiTime();
		randomDataIndex = MathUtils.random(0, randomPlaneData.length-1);
		while(randomDataIndex != 0 && !randomPlaneData[randomDataIndex].isNewWave()){
			randomDataIndex = (randomDataIndex + 1) % randomPlaneData.length ;
		}
	}
	private static void initRandomWaiTime(){
		randomWaitTime = MathUtils.random(5f, 10f);
	}
	
	/**
	 * Only endless and boss challenge launch these, and challenge ranks 1, 4 and 7 are excluded.
	 */
	private void runMissileAndStone(float delta){
		if (gameMode == 2) {
			if (bossrank == 1 || bossrank == 4 || bossrank == 7) {
				return;
			}
		}
		if(gameMode != 1 && gameMode != 2){
			return;
		}
		if(GScene.getUserPlane().getHp() <= 0 || isRush){
			return;
		}
		if(msWaitTime > 0){
			msWaitTime -= delta;
			return;
		}
		
		//endlessInfoData == 2时不出现导弹
		//陨石只在endlessInfoData == 0时出现
		if(endlessInfoData != 2 && (msType != 1 || endlessInfoData == 0)){
			initMissileAndStone();
		}
	}
	/**
	 * The first call of a series picks the batch count (1 to 5), a 5 to 10 s pause and the type,
	 * and spawns nothing; later calls spawn one batch and wait 7 to 12 s.
	 */
	private static void initMissileAndStone(){
		if(--msWave <= 0){
			msWave = MathUtils.random(1, 5);
			msWaitTime = MathUtils.random(5, 10);
			if(GPlayData.getGameMode()==1){
				if(endlessBossId < 2){
					msType = 0;
				}else{
					msType = MathUtils.random(0,1);
				}
			}else if(GPlayData.getGameMode()==2){
				int addnum = EquipRankGroup.getMe().getType() + 1;//佩戴
				if (addnum > 1)
					msType = 0;
				if (addnum > 2)
					msType = MathUtils.random(0, 1);	
		}
			return;
		}
		msWaitTime =MathUtils.random(7, 12);
		// Index 0 selects the missile script and 1 the stone script; only the first entry is used
		// as a template.
		GMapPlaneData[] randomPlaneData = GData.getMapData(new String[]{"wujindaodan", "wujinyunshi"}[msType]);
		GMapPlaneData data = randomPlaneData[0];
		switch(msType){
		case 0:
			int width;
			if(GPlayData.getGameMode() == 2){
				width = 3;
			}else{
				width = endlessBossId;
			}
			// Example: boss id 7 gives 2 missiles, challenge gives 1, ids 12 and up give 4, and
			// ids below 3 give none.
			width = Math.min(width / 3, 4);
			int startIndex,endIndex,num;
			// Up to 3 missiles fill adjacent columns from a random start, each launching later by
			// its index; the bound check keeps the last column within 1 to 7.
			if(width <= 3){
				startIndex = MathUtils.random(1, 7);
				int step = MathUtils.randomBoolean() ? width : -width; 
				if((startIndex + step < 1) || (startIndex + step > 7)){
					step = -step;
				}
				endIndex = startIndex + step;
				num = 0;
			}else{
				// Four missiles launch together over a five-column span, skipping one inner
				// column. Example: start 2 and num 4 use columns 2, 3, 5 and 6.
				startIndex = MathUtils.random(1, 3);
				endIndex = startIndex + 4;
				num = MathUtils.random(startIndex + 1, endIndex - 1);
			}
			int i = startIndex;
			for(int j = 0; j < width; j++){
				EnemyPlane ep = (EnemyPlane)Flyer.createFlyer(PlaneEnum.enemy);
				ep.init(data, j);
				ep.setX(GMain.percentX(i / 8f));
				if(width <= 3){
					ep.setRunTime(-j);
				}else{
					ep.setRunTime(0);
				}
				ep.setVisible(true);
				//将敌机添加到随机敌机集合中
				GScene.addRandomPlane(ep);
				//跳过位置num
				do{
					if(startIndex < endIndex){
						i++;
					}else{
						i--;
					}
				}while(i == num);
			}
			break;
		case 1:
			// Picks num distinct lanes out of 5.
			boolean[] gets = {false,false,false,false,false};
			if(endlessBossId < 7){
				num = MathUtils.random(1, 3);
			}else{
				num = MathUtils.random(2, 4);
			}
			for(int j = 0; j < num; j++){
				// The r-th free lane is found by stepping r past taken slots. Example: with lane 1
				// taken, r 1 becomes lane 2.
				int r = MathUtils.random(4-j);
				for(int k = 0; k <= r; k++){
					if(gets[k]){
						r += 1;
					}
				}
				gets[r] = true;
			}
			for(int j = 0; j < 5; j++){
				if(!gets[j]){
					continue;
				}
				EnemyPlane ep = (EnemyPlane)Flyer.createFlyer(PlaneEnum.enemy);
				ep.init(data, j);
				ep.setX(GMain.percentX((j + 0.5f)/5f));
				ep.setVisible(true);
				//将敌机添加到随机敌机集合中
				GScene.addRandomPlane(ep);
			}
			break;
		}
	}
	
	/**
	 * On its first frame it starts the warning effects, stops the player's fire and pauses the
	 * boss. After 6 s it resumes both and returns to play, returning true until then.
	 */
	public static boolean runWarning(float delta){
		Boss boss = GPlayData.getCurBoss();
		UserPlane up = GScene.getUserPlane();
		if(runTime == 0){
			GSound.playSound("warning");
			GParticleSprite warning = GData.getParticleSprite("warning");
			warning.setPosition(GMain.centerX(), GMain.centerY() - 20);
			warning.setTransform(true);
			GScene.getEffectFG().addActor(warning);
			up.setCanShoot(false);
			up.stopShoot();
			boss.pause(true);
			bossSound++;
			if(bossSound>2){
				bossSound=0;
			}
			GSound.initMusic(GSound.MUSIC_BOSS3);
			GSound.playMusic();
			GPlayUI.showWarningInfo();
		}
		if(runTime >= 6){
			boss.pause(false);
			// the user's fire, held for the warning, resumes with the fight (EnemyPlane.reduceHp
			// takes no damage while the user cannot shoot)
			up.setCanShoot(true);
			up.startShoot();
			GPlayUI.showBossHpBar();
			GSound.playMusic();
			//超过6s了，就开始战斗了
			setStatus(ST_PLAY);
			return false;
		}
		runTime += delta;
		//警告在6s后消失
		return true;
	}
	
	public static boolean isWarningAD = false;		//切换到广告界面
	public static boolean isWarningADPauseGame = false;	//切换到广告时，游戏是否暂停
	/**
	 * Pauses the game and shows the gift dialog when its conditions hold; otherwise it unpauses at
	 * once.
	 */
	public static void warningAD(){
		//暂停游戏
		GScene.pauseGame(true);
		isWarningAD = true;
		isWarningADPauseGame = true;
		if (ADInfo.isADSubPayOpen() && OpenScreen.isCaseA != 0 && GMain.crossInterface.isBestirAd()) {
			Group message = ADMessage.initActivityGiftAD(9, new ADNoticeInterface(){
				@Override
				public void sendSuccess() {
					
				}
				@Override
				public void sendFail() {
					
				}
				@Override
				public void sendCancel() {
					
				}
			});
			GStage.addToLayer(GLayer.max, message);			
		} else {
			//没有活动礼包界面，或者不做活动礼包界面
			//警告延时结束，继续游戏
			GScene.pauseGame(false);
		}
	}
	
	/**
	 * Tutorial rank 0, outside challenge and special modes, returns to the menu.
	 */
	public static void runEnd(float delta){
		//教学关结束后回到主菜单
		if(rank == 0 && GPlayData.getGameMode() != 2 && GPlayData.getGameMode() != 3){
			getMap().screen.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		}else{
			//飞机向上离场
			if(runTime + delta >= 2 && runTime< 2){
				GParticleSprite victory = GData.getParticleSprite("victory");
				victory.setPosition(GMain.centerX(), GMain.percentY(0.4f));
				GScene.getEffectFG().addActor(victory);
				UserPlane userPlane=GScene.getUserPlane();
				userPlane.stopShoot();
				userPlane.setUserCtrl(false);			
			}else if(runTime + delta >= 4 && runTime < 4){
				UserPlane userPlane=GScene.getUserPlane();
				userPlane.out();			
			}//结算
			else if(runTime + delta >= 6.5f && runTime < 6.5f){
				GPlayData.account(true);
				
			}
			runTime += delta;
		}
	}
	/**
	 * 设置当前执行的地图数据，并从头开始执行
	 * @param pd
	 */
	public static void setPlaneData(GMapPlaneData[] pd){
		planeData = pd;
		runTime = 0;
		dataIndex = 0;
	}
	/**
	 * Uses each entry's model directly. Example: score 100, two small gems worth 10 each, and
	 * count 3 add (100 + 20) * 3 = 360.
	 */
	private static void computeStandardScore(){
		int score=0;
		for(GMapPlaneData plane:planeData){
			if(plane.getType()!=6){
				int enemyId=plane.getModel();
				int enemyLevel=plane.getLevel();
				int count=plane.getNum();
				GFormula.EnemyFormula f = GFormula.getEnemyFormula(enemyId);		
				score += f.getScore() * count;
				score += f.getGemS() * Gem.getGemScore(0) * count;
				score += f.getGemM() * Gem.getGemScore(1)   * count;
				score += f.getGemL() * Gem.getGemScore(2)    * count;
			}
		}
		GPlayData.setStandardScore(score);
	}	
	/**
	 * Needs initMap to have run, since mapDec is set there.
	 */
	public static void setMapVisible(boolean visible){
		bg.setVisible(visible);
		fg.setVisible(visible);
		mapDec.setVisible(visible);
	}
	
	/**
	 * Pumps the asset manager each frame; it returns false every time and is removed in
	 * unloadEndlessRank.
	 */
	@Override
	public boolean update(float delta) {
		GAssetsManager.update();
		return false;
	}

}
