/*
 * Models an equipment item whose identity comes from a static table of EquipData records read from
 * a binary stream, while each instance carries its own level, star count, experience and lock
 * flag. Changes to id, level, star or experience end in update(), which clamps the level to the
 * cap for the item's quality and stars and then rederives power, sell price and exp. Level-ups
 * turn experience into levels through GFormula and charge gold from the shared GUserData. Star
 * upgrades and promotions consume gold plus bag equipment or numbered resources. EquipIcon draws
 * an instance's stars, level and upgrade status over the base icon, and sort orders lists by a
 * chain of keys.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Equip extends Item{
    /**
     * Type codes match EquipData.type; TYPE_COUNT is also the number of equipment slots that
     * isEquiped scans.
     */
    public static final byte TYPE_PLANE=0;
    public static final byte TYPE_WEAPON=1;
    public static final byte TYPE_WING=2;
    public static final byte TYPE_COUNT=3;

    /**
     * Level caps by quality: white and green have fixed caps, while blue and purple start at their
     * *0 value and gain five levels per star up to their *3 value.
     */
    public static final int LVMAX_WHITE=25;
    public static final int LVMAX_GREEN=30;
    public static final int LVMAX_BLUE0=60;
    public static final int LVMAX_BLUE3=75;
    public static final int LVMAX_PURPLE0=75;
    public static final int LVMAX_PURPLE3=90;

    /**
     * Table indexed by id; EquipData.load must fill it before any Equip is built, since update and
     * every data getter read datas[id].
     */
    private static EquipData[] datas;
    private int level=1,levelMax,curExp;
    /**
     * Derived value recomputed by update() from level and curExp; see update for the formula.
     */
    private int exp;
    private byte star;
    private boolean locked;
    private int power,price;
    /**
     * Last result of checkUpgrade (0 ready, 1 needs levels, 2 short of gold, 3 short of materials,
     * 4 at the final purple star); the icon picks its badge region from it and sort can order by
     * it.
     */
    private byte upgradeStatus;
    /**
     * star and level are set before findId so that update can clamp level against the cap for the
     * record found; if no record matches, id keeps whatever it held.
     */
    public Equip(byte type,int rare,byte quality,int star,int level){
        itemType=0;
        this.star=(byte) star;
        this.level=level;
        findId(type,rare,quality);
		update();
    }
    public Equip(int id) {
        itemType = 0;
        this.id =(short)id;
        update();
    }
    public Equip(int id,boolean isBossUseEquip){
        itemType = 0;
        this.id = (short)id;
        bossRankUse=isBossUseEquip;
        update();
    }
    /**
     * Copies identity, flag, star and level only; curExp, locked and the boss-use flag start at
     * their defaults, and derived fields are recomputed.
     */
    public Equip(Equip equip) {
        itemType = 0;
        id=equip.id;
        flag = equip.flag;
        star=equip.star;
        level=equip.level;
        update();
    }
    /**
     * Shorthand for id 0; NUM_MAX is set after the delegated constructor has already run update.
     */
    public Equip() {
        this(0);
        NUM_MAX = 1;
    }
    /**
     * computeLevelMax runs first because it clamps level and zeroes curExp at the cap, and power,
     * price and exp are all read from those values. exp is 80% of the summed total, truncated: a
     * sum of 1000 gives 800.
     */
    public void update(){
    	computeLevelMax();
        computePower();
		computePrice();
        exp=(int) ((GFormula.getTotalExp(level)+curExp+500)*0.8f);
    }
    /**
     * Linear scan that keeps the first record whose type, rare and quality all match, so the
     * lowest such index wins.
     */
    private void findId(byte type,int rare,byte quality){
        for (short i=0;i<datas.length;i++){
            EquipData data=datas[i];
            if(data.type==type&&data.rare==rare&&data.quality==quality){
                id=i;
                break;
            }
        }
    }
    //计算等级上限
    private void computeLevelMax(){
        switch (getQuality()){
            case 0:
                levelMax=LVMAX_WHITE;
                break;
            case 1:
                levelMax=LVMAX_GREEN;
                break;
            case 2:
                levelMax=Math.min(LVMAX_BLUE0+star*5,LVMAX_BLUE3);
                break;
            case 3:
                levelMax=Math.min(LVMAX_PURPLE0+star*5,LVMAX_PURPLE3);
                break;
        }
        // This also pulls back a level set above the cap by setLevel, parseValue or a constructor,
        // and experience is dropped once the cap is reached.
        level=Math.min(level,levelMax);
        if(level==levelMax) curExp=0;
    }
    private void computePower(){
		power=computePower(level);
    }
    /**
     * attr grows with quality, rare and star. result starts at 20*attr and each band above level 1
     * adds attr per level times (2+i)/2, so later bands grow faster. For quality 0, rare 0, star 0
     * at level 25: attr=180, result=3600+180*24*2/2=7920, giving 396.
     */
    private int computePower(int level){
    	int attr=20*getQuality()+180+10*getRare()+5*star;
    	int result=20*attr;
    	// Band i covers levels above limitLevel[i] up to limitLevel[i+1]; levels beyond 90 add
    	// nothing more.
    	final int[] limitLevel=new int[]{
    			1,LVMAX_WHITE,LVMAX_GREEN,LVMAX_BLUE0,65,70,75,80,85,LVMAX_PURPLE3
    	};
    	for (int i = 0; i < limitLevel.length-1&&level>limitLevel[i]; i++) {
			int stack=Math.min(limitLevel[i+1]-limitLevel[i], level-limitLevel[i]);
			result+=attr*stack*(2+i)/2;
		}
    	// Working at twenty times scale keeps most of each band's fractional part until this
    	// single final division.
    	return result/20;
    }
	/**
	 * Piecewise linear in level and continuous at the breaks: purple gives 250 on both sides of
	 * level 30 and 550 at 60, so purple level 45 sells for 250+10*15=400. Other qualities leave
	 * price unchanged.
	 */
	private void computePrice(){
		switch(getQuality()){
			case 3:
				if(level<=30){
					price=100+5*level;
				}else if(level<=60){
					price=250+10*(level-30);
				}else{
					price=550+15*(level-60);
				}
				break;
			case 2:
				if(level<=30){
					price=80+4*level;
				}else{
					price=200+8*(level-30);
				}
				break;
			case 1:
				price=60+3*level;
				break;
			case 0:
				price=40+2*level;
				break;
		}
	}
    /**
     * A new id can mean a new quality, so update rederives the cap and stats.
     */
    public void setId(int id) {
        this.id = (short) id;
        update();
    }

    @Override
    public String getName() {
        return datas[id].name;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }
    
    @Override
    public int getPrice() {
    	return price;
    }

    @Override
    public boolean add2Bag(){
        GUserData.getUserData().addBagItem(this);
        return true;
    }

    /**
     * Experience is reset, and update clamps the new level to the current cap.
     */
    public void setLevel(int level){
        this.level=level;
        curExp=0;
        update();
    }

    public void setStar(int star){
        this.star=(byte)star;
        update();
    }
    public void setCurExp(int curExp){
    	this.curExp=curExp;
    	update();
    }
    /**
     * All three are set before a single update, so the cap used to clamp level already reflects
     * the new star.
     */
    public void setStarLevelExp(int star,int level,int exp){
        this.star=(byte)star;
        this.level=level;
        this.curExp=exp;
        update();
    }
    public int getExp(){
        return exp;
    }
    public byte getType(){
        return datas[id].type;
    }
    public String getTypeName(){
        // Looks up the localized label by the key equipType followed by the numeric type, for
        // example equipType1.
        return GStrRes.valueOf("equipType"+getType()).get();
    }
    @Override
    public byte getQuality(){
        return datas[id].quality;
    }

    public byte getRare(){
        return datas[id].rare;
    }
    public byte getStar(){
        return star;
    }
    public int getLevel(){
        return level;
    }
    public int getCurExp(){
        return curExp;
    }
    public int getLevelMax(){
        return levelMax;
    }
    public int getPower(){
        return power;
    }
    /**
     * Power this item would have at its current cap, computed without changing any state.
     */
    public int getMaxPower(){
    	return computePower(levelMax);
    }
    public boolean isLocked(){
        return locked;
    }
    public void lock(){
        locked=true;
    }
    public void unlock(){
        locked=false;
    }

	//获取装备技能
    public String getSkill(){
    	return datas[id].getSkillName();
    }
	public String getSkillWithLv(){
		return datas[id].getSkillName(); 
	}
    //升星等进化
    public Equip getUpgradeEquip(){
        Equip equip;
        equip=new Equip(id);
        switch (getQuality()){
            case 3:
                if(star<3){
                    equip.star=(byte)(star+1);
                    equip.level=LVMAX_PURPLE0+star*5;
                    equip.levelMax=equip.level+5;
                }else {
                    equip=null;
                }
                break;
            case 2:
                if(star<3){
                    equip.star=(byte)(star+1);
                    equip.level=LVMAX_BLUE0+star*5;
                    equip.levelMax=equip.level+5;
                }else {
                    equip.level=LVMAX_PURPLE0;
                    equip.levelMax=LVMAX_PURPLE0;
                    equip.id++;
                }
                break;
            case 1:
                equip.level=LVMAX_GREEN;
                equip.levelMax=LVMAX_BLUE0;
                equip.id++;
                break;
            case 0:
                equip.level=LVMAX_WHITE;
                equip.levelMax=LVMAX_GREEN;
                equip.id++;
                break;
        }
        if(equip!=null){
        	equip.update();
        }
        return equip;
    }
	//获取装备当前积分
	public int getScorePer(){
		return level-1;
	}
    //获取到该等级大的经验总量
    public int get2LevelMaxExp(){
        return GFormula.getTotalExp(level,curExp,levelMax);
    }
    //获取到升级的经验
    public int getNextExp(){
    	// At or above the cap no more experience is needed.
    	if(level>=levelMax){
    		return 0;
    	}
        return GFormula.getNextExp(level,curExp);
    }
    //获取被吞噬后的装备
    public Equip getLevelUpEquip(Array<Item> foods){
        int totalExp=Item.getTotalExp(foods);
        return getLevelUpEquip(totalExp);
    }
    //获取消耗经验后的装备
    public Equip getLevelUpEquip(int totalExp){
        Equip equip=new Equip(this.id);
        equip.star=star;
        equip.level=level;
        equip.levelMax=levelMax;
        equip.curExp=curExp+totalExp;
        int leftExp;
        while ((leftExp=GFormula.getNextExp(equip.level,equip.curExp))<=0){
            equip.curExp=-leftExp;
            equip.level=Math.min(equip.level+1,equip.levelMax);
            if(equip.level==equip.levelMax){
                equip.curExp=0;
                break;
            }
        }
        equip.update();
        return equip;
    }

    /**
     * Gold per food item grows with this item's level in three linear pieces that meet at level 30
     * (50) and level 60 (110); at level 10 with three foods the cost is 30*3=90.
     */
    public int getLevelUpGold(Array<Item> foods){
        int result;
        if(level<30){
            result=(level+20)*foods.size;
        }else if(level<60){
            result=(2*level-10)*foods.size;
        }else{
            result=(3*level-70)*foods.size;
        }
        return result;
    }

    /**
     * Cost depends on the current star: blue at star 1 costs 100, purple at star 2 costs 1500, and
     * blue at three stars costs 10000 for promotion. Purple at three stars returns 0.
     */
    public int getUpgradeGold(){
    	switch(getQuality()){
    		case 3:
    			return star==3?0:(star+1)*500;
    		case 2:
    			return star==3?10000:(star+1)*50;
    		case 1:
    			return 1000;
    		case 0:
    			return 500;
    	}
    	// Reached only for a quality outside 0..3.
    	return 0;
    }
    /*
     *检查能否强化装备
     */
    public boolean checkLevelUp(Array<Item> foods){
        if(foods==null||foods.size==0) {
            return false;
        }
        GUserData gUserData=GUserData.getUserData();
        int consumeGold= getLevelUpGold(foods);
        return consumeGold<= gUserData.getGold();
    }
    //升级装备
    public boolean levelUp(Array<Item> foods){
        GUserData gUserData=GUserData.getUserData();
        int consumeGold=getLevelUpGold(foods);
        if(consumeGold>gUserData.getGold()){
            return false;
        }
        gUserData.addGold(-consumeGold);
        Equip equip=getLevelUpEquip(foods);
        for (Item food:foods) {
            gUserData.removeBagItem(food);
        }
        this.level=equip.level;
        this.curExp=equip.curExp;
        update();
        return true;
    }
    //升级装备
    public boolean levelUp(int totalExp){
        Equip equip=getLevelUpEquip(totalExp);
        this.level=equip.level;
        this.curExp=equip.curExp;
        update();
        return true;
    }
	/*
	 *检查突破状态
	 */
    public int checkUpgrade(){
    	int needGold=getUpgradeGold();    	
        GUserData userData=GUserData.getUserData();
        byte type=getType();
        byte quality=getQuality();
        byte rare=getRare();
        if(quality==3&&star>=3){
			upgradeStatus=4;
        	return 4;//不能升星
        }
        if(level<levelMax){
        	upgradeStatus=1;
        	return 1;//需要升级
        }
        if(needGold>userData.getGold()){
        	upgradeStatus=2;
        	return 2;//不满足金币
        }
        boolean ok;
        switch(quality){
        	case 3:
        		if(star<3){
        			ok=userData.getBagEquipCount(type,rare,(byte)3,0,this)>=star+1;
        		}else{
        			ok=false;
        		}
        		break;
        	case 2:
        		if(star<3){
        			ok=userData.getBagEquipCount(type,rare,(byte)2,0,this)>=star+1;
        		}else{
        			ok=userData.checkResourceNum(2,1);
        		}
        		break;
        	case 1:
        		ok=userData.checkResourceNum(1,1);
        		break;
        	case 0:
        		ok=userData.checkResourceNum(0,1);
        		break;
        	default:
        		ok=true;
        		break;
        }
		// 0 when the materials are present, 3 otherwise.
		upgradeStatus=(byte) (ok?0:3);
		return upgradeStatus;
    }
    /*
     *获取升星需要消耗的装备
     */
	public Array<Equip> getUpgradeCostEquip(){
		GUserData userData=GUserData.getUserData();
		byte type=getType();
        byte quality=getQuality();
        byte rare=getRare();    
        if((quality!=2&&quality!=3)||star>=3){
        	return new Array<Equip>();
        }
		Array<Equip> equips=userData.getBagEquip(type,rare,quality,0,this);
		if(equips.size>star+1){
			equips.removeRange(star+1,equips.size-1);
		}	
		return equips;
	}
	/*
	 * 移除升级资源
	 */
	public void removeUpgradeResource(){
		GUserData userData=GUserData.getUserData();
        byte quality=getQuality();
        switch(quality){
        	case 3:
        	case 2:
				if(star>=3){
					for (int i = 8; i < 12; i++) {
						userData.reduceResource(i);
					}
				}else{
					userData.removeBagItems(getUpgradeCostEquip());
				}
        		break;
        	case 1:
				for (int i = 4; i < 8; i++) {
					userData.reduceResource(i);
				}
        		break;
        	case 0:
				for (int i = 0; i < 4; i++) {
					userData.reduceResource(i);
				}
        		break;
        }
	}
	
	
	/*
	 *获得需要升级需要消耗的资源的图标
	 */
	public Array<Icon> getUpgradeResourceIcon(){
		GUserData userData=GUserData.getUserData();
		Array<Icon> icons=new Array<Icon>();
		Icon icon;
		byte type=getType();
		byte rare=getRare();
		byte quality=getQuality();
		Resource re;
		switch(quality){
			case 3:
				if(star<3){
					// This query does not pass this item, so the loop skips it by identity; a
					// skipped entry still advances i without adding an icon.
					Array<Equip> equips=userData.getBagEquip(type,rare,(byte)3,0);
					int i=0;
					while(icons.size<star+1){
						if(i<equips.size){
							Equip equip=(Equip) equips.get(i);
							if(equip!=this){
								icon=equip.getIconCopy('M');
								icons.add(icon);
							}
						}else{
							// Built only for its icon; it is not added to the bag.
							Equip equip=new Equip(type,rare,(byte)3,0,1);
							icon=equip.getIcon('M');
							icon.setColor(Color.GRAY);
							icons.add(icon);
						}
						i++;
					}
				}
				break;
			case 2:
				if(star>=3){
					for (int i = 8; i < 12; i++) {
						int num=userData.getResource(i).getNum();
						re=new Resource(i);
						icon=re.getIcon('M');
						if(num==0){
							icon.setColor(Color.GRAY);
						}
						icons.add(icon);
					}
				}else{
					Array<Equip> equips=userData.getBagEquip(type,rare,(byte)2,0,this);
					int i=0;
					while(icons.size<star+1){
						if(i<equips.size){
							Equip equip=(Equip) equips.get(i);
							icon=equip.getIconCopy('M');
							icons.add(icon);
						}else{
							Equip equip=new Equip(type,rare,(byte)2,0,1);
							icon=equip.getIcon('M');
							icon.setColor(Color.GRAY);
							icons.add(icon);
						}
						i++;
					}
				}	
				break;		
			case 1:
				for (int i = 4; i < 8; i++) {
					int num=userData.getResource(i).getNum();
					re=new Resource(i);
					icon=re.getIcon('M');
					if(num==0){
						icon.setColor(Color.GRAY);
					}
					icons.add(icon);
				}
				break;
			case 0:
				for (int i = 0; i < 4; i++) {
					int num=userData.getResource(i).getNum();
					re=new Resource(i);
					icon=re.getIcon('M');
					if(num==0){
						icon.setColor(Color.GRAY);
					}
					icons.add(icon);
				}
				break;								
		}	
		return icons;
	}
	public byte getUpgradeStatus(){
		return upgradeStatus;
	}
   	/**
   	 * Order matters. Gold and materials are charged using the current star and quality, and only
   	 * then is the upgraded copy built and its id, star, level, cap and experience copied onto this
   	 * item. A 0 from checkUpgrade rules out the one case in which getUpgradeEquip returns null.
   	 */
   	public boolean upgrade(){
   		if(checkUpgrade()!=0){
   			return false;
   		}
		GUserData userData=GUserData.getUserData();
		userData.addGold(-getUpgradeGold());
		removeUpgradeResource();
		Equip equip=getUpgradeEquip();
		this.id=equip.id;
		this.star=equip.star;
		this.level=equip.level;
   		this.levelMax=equip.levelMax;
		this.curExp=equip.curExp;
   		update();
        return true;
	}
    @Override
    public EquipIcon getIcon(char iconSize) {
    	EquipIcon equipIcon;
    	if(bossRankUse){
    		 equipIcon= new EquipIcon(true);
    	}else{
    		equipIcon=new EquipIcon();
    	}
        equipIcon.setSize(iconSize);
        equipIcon.setPosition(0,0);
        return equipIcon;
    }
    @Override
    public EquipIcon getIconCopy(char size){
    	return getIcon(size);
    }
    public EquipIcon getIcon(){
    	return getIcon('L');
    }
    /**
     * Overlay bound to its enclosing Equip that reads the item's star, level, cap and
     * upgradeStatus at update and draw time.
     */
    public class EquipIcon extends Icon{
    	boolean isKbz=true;
    	private TextureRegion bgTop,bgBottom,lv;
    	private TextureRegion max;
		private TextureRegion upgrade;
    	/**
    	 * Number sprite showing level/levelMax, created on the first update and reused afterwards.
    	 */
    	private GNumSprite num;
    	public TextureRegion level_1,level_2,level_3;
		private TextureRegion starIcon;
		private boolean showStar=true,showLevel=true,showUpgrade;
    	public EquipIcon(){
			super(Equip.this);
    	}
    	public EquipIcon(boolean isSmall){
    		super(Equip.this,isSmall);
    	}
        @Override
        public void update(){
        	super.update();
            TextureAtlas textureAtlas= GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
            level_1 =textureAtlas.findRegion("add1");
            level_2=textureAtlas.findRegion("add2");
            level_3=textureAtlas.findRegion("add3");
            bgTop=textureAtlas.findRegion("bgTop");
    		bgBottom=textureAtlas.findRegion("bgBottom");
			starIcon=textureAtlas.findRegion("star"+Equip.this.getQuality());
    		lv=textureAtlas.findRegion("lv");
    		TextureAtlas.AtlasRegion numTexture=textureAtlas.findRegion("num");
    		String str=Equip.this.level+"/"+Equip.this.levelMax;
			if(num==null){
            	num=new GNumSprite(numTexture,str,"/",-5,6);
            }else{
            	num.setAtlasRegion(numTexture,"/");
            	num.setNum(str);
            }
			max=textureAtlas.findRegion("max");
			upgrade=textureAtlas.findRegion("upgrade"+Equip.this.upgradeStatus);
        }
    	@Override
    	public void showNum(boolean val){
			super.showNum(false);
		}
		public void showStar(boolean val){
			showStar=val;
		}
		public void showLevel(boolean val){
			showLevel=val;
		}
		public void showUpgrade(boolean val){
			showUpgrade=val;
		}
		@Override
		public void reset(){
			super.reset();
			showUpgrade=false;
			showLevel=false;
			showStar=false;
		}
    	@Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            float x=getX(),y=getY();
            float originX=getOriginX(),originY=getOriginY();
            float scaleX=getScaleX(),scaleY=getScaleY();
            float rotation=getRotation();
    		if(showStar){
				TextureRegion textureRegion=this.bgTop;
                batch.draw(textureRegion,x+4,y+4,originX-4,originY-4,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
                        scaleY,rotation);					
				int tx=(int)((getWidth()/2.0f+15)*scaleX);
				if(Equip.this.star==1) {
					textureRegion = this.level_1;
					batch.draw(textureRegion,x+tx+0,y+5+0,originX-4,originY-4,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
							scaleY,rotation);
				}else if(Equip.this.star==2) {
					textureRegion = this.level_2;
					batch.draw(textureRegion,x+tx+0,y+5+0,originX-4,originY-4,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
							scaleY,rotation);
				}else if(Equip.this.star==3) {
					textureRegion = this.level_3;
					batch.draw(textureRegion,x+tx+0,y+5+0,originX-4,originY-4,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
							scaleY,rotation);
				}
    		}

    		if(showUpgrade){
    			TextureRegion textureRegion=this.upgrade;
				batch.draw(textureRegion,x+32,y+67,originX-32,originY-67,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
					scaleY,rotation);
    		}
    		if(showLevel){
    			// At level 90 and above a max badge replaces the level bar.
    			if(Equip.this.level>=90){
    				TextureRegion textureRegion=this.max;
                    batch.draw(textureRegion,x+65,y+88,originX-65,originY-88,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
                            scaleY,rotation);
    			}else{
    				int tx=0;
    				// Single-digit levels shift the lv label 9 units right, toward the shorter
    				// number.
    				if(Equip.this.level<10){
    					tx=9;
    				}
					TextureRegion textureRegion=this.bgBottom;
                    batch.draw(textureRegion,x+4,y+74,originX-4,originY-74,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),
                            scaleX,scaleY,rotation);
					textureRegion=this.lv;
                    batch.draw(textureRegion,x+30+tx,y+87,originX-30-tx,originY-87,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),scaleX,
                            scaleY,rotation);
					num.setPosition(getX()+105, getY()+87);
					num.setScale(scaleX, scaleY);
					num.setOrigin(getOriginX()-105,getOriginY()-87);
					num.setRotation(rotation);
					num.draw(batch, parentAlpha);
    			}
    		}
        }
    }

    /**
     * In-place bubble sort. For each adjacent pair the keys are compared in the given order, and
     * the first key that differs decides. A swap happens only when the earlier item's value is
     * smaller, so most keys sort descending and pairs that tie on every key keep their order.
     */
    public static void sort(Array<Equip> equips,SortEquipEnum...sortEnums){
        for (int i=0;i<equips.size;i++){
            for(int j=0;j<equips.size-i-1;j++){
                int n1,n2;
                Equip equip1=equips.get(j);
                Equip equip2=equips.get(j+1);
                for (int k=0;k<sortEnums.length;k++){
                    switch (sortEnums[k]){
                        // The operands are reversed here and for UPGRADE, so these two keys sort
                        // ascending: lower type codes first, and ready status 0 first.
                        case TYPE:
                            n1=equip2.getType();
                            n2=equip1.getType();
                            break;
                        case RARE:
                            n1=equip1.getRare();
                            n2=equip2.getRare();
                            break;
                        case QUARITY:
                            n1=equip1.getQuality();
                            n2=equip2.getQuality();
                            break;
                        case STAR:
                            n1=equip1.star;
                            n2=equip2.star;
                            break;
                        case LEVEL:
                            n1=equip1.level;
                            n2=equip2.level;
                            break;
                        case CUREXP:
                            n1=equip1.curExp;
                            n2=equip2.curExp;
                            break;
                        case EXP:
                            n1=equip1.exp;
                            n2=equip2.exp;
                            break;
                        // Unlocked items map to 1, so they come first; equipped items likewise
                        // come first under EQUIPED.
                        case LOCKED:
                            n1=!equip1.locked?1:0;
                            n2=!equip2.locked?1:0;
                            break;
                        case POWER:
                            n1=equip1.power;
                            n2=equip2.power;
                            break;
                        case LEVELMAX:
                        	n1=equip1.levelMax;
                            n2=equip2.levelMax;
                        	break;
                        case EQUIPED:
                        	n1=equip1.isEquiped()?1:0;
                            n2=equip2.isEquiped()?1:0;
                            break;
                        case UPGRADE:
                        	n1=equip2.upgradeStatus;
                            n2=equip1.upgradeStatus;
                            break;
                        default:
                            n1=0;n2=0;
                            break;
                    }
                if(n1<n2){
                    equips.swap(j,j+1);
                    break;
                    }else if(n1>n2){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Compares by identity against the user's equipped item in each of the TYPE_COUNT slots.
     */
    public boolean isEquiped(){
    	for (byte j=0;j<Equip.TYPE_COUNT;j++){
            if(GUserData.getUserData().getEquip(j)==this)
                return true;
        }
    	return false;
    }


	public enum SortEquipEnum{
            TYPE,RARE,QUARITY,STAR,LEVEL,CUREXP,EXP,LOCKED,POWER,LEVELMAX,EQUIPED,UPGRADE
    }
    /**
     * One record per id, holding the fixed data shared by every instance with that id.
     */
    public static class EquipData {
        private byte type,rare;
        private String name;
        private byte quality;
        private byte skillId;
        private String info;//装备描述
        private String icon;
        
        /**
         * Layout: a short count, then for each record the type and rare bytes, a short-length
         * UTF-8 name, quality and skillId bytes, then short-length UTF-8 info and icon. It
         * replaces the whole table, and array position becomes the id.
         */
        public static void load(DataInputStream dis) throws IOException {
            short equipCount = dis.readShort();
            datas = new EquipData[equipCount];
            for (int i = 0; i < equipCount; i++) {
                EquipData equipData = new EquipData();
                equipData.type=dis.readByte();
                equipData.rare=dis.readByte();
                short len=dis.readShort();
				byte[] ss=new byte[len];
				dis.readFully(ss);
                equipData.name= new String(ss,"UTF-8");
                equipData.quality = dis.readByte();
                equipData.skillId=dis.readByte();
                len=dis.readShort();
				ss=new byte[len];
				dis.readFully(ss);
                equipData.info = new String(ss, "UTF-8");
                len=dis.readShort();
				ss=new byte[len];
				dis.readFully(ss);
                equipData.icon = new String(ss, "UTF-8");
                datas[i]=equipData;
            }
        }
        private static String[] skills;
        /**
         * A short count followed by that many short-length UTF-8 strings; skillId indexes this
         * table.
         */
        public static void loadSkill(DataInputStream dis) throws IOException{
            short len=dis.readShort();
            skills=new String[len];
            for (short i=0;i<len;i++){
                short size=dis.readShort();
                byte[] buffer=new byte[size];
                dis.readFully(buffer);
                skills[i]=new String(buffer, "UTF-8");
            }
        }
        /**
         * Keeps calling read until the buffer is full, since a single read may return fewer bytes
         * than requested.
         */
        public static void read(DataInputStream dis,byte[] buffer) throws IOException{
            int len=buffer.length,readCount=0;
            while (readCount<len){
                readCount+=dis.read(buffer,readCount,len-readCount);
            }
        }
        /**
         * Requires loadSkill to have run.
         */
        public String getSkillName(){
            return skills[skillId];
        }
    }
    @Override
    public String getIconName(){
        return datas[this.id].icon;
    }
	@Override
	public void parseValue(String line[])throws NumberFormatException {
		 this.id=Short.parseShort(line[1]);
		 this.flag=Integer.parseInt(line[2]);
		 this.locked=(Integer.parseInt(line[3])==1);
		 this.level=Integer.parseInt(line[4]);
		 this.curExp=Integer.parseInt(line[5]);
		 this.star=Byte.parseByte(line[6]);
		update();
	}
	@Override
	public String[] toStringArray() {
		// Field order must stay in step with parseValue so that saved items read back.
		return new String[]{itemType+"", ""+id, ""+flag, locked?"1":"0",""+level,curExp+"",""+star};
	}
	/**
	 * Blue and purple gain one skill level once they have any star, so a one-star blue gives 4.
	 */
	private int getSkillLevel(){
		switch(this.getQuality()){
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return star>0?4:3;
			case 3:
				return star>0?5:4;
			default:
				return 0;
		}
	}
}
