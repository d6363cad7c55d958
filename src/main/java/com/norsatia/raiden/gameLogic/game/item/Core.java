/*
 * Models an equippable core item whose star (0 to 4), level and current exp drive every derived
 * stat: update() recomputes the level cap, power, sale price and the exp the core yields, so each
 * setter and state change ends with it. Per-id data (type, rarity, name, info, icon) lives in a
 * static table filled by CoreData.load, which must run before any Core is built, because update()
 * already reads that table through getRare(). Levelling runs material exp through a preview copy
 * (getLevelUpCore) and then copies its level and exp back. Star upgrades first check gold and
 * matching bag cores with checkUpgrade, then consume them and adopt the state of getUpgradeCore.
 * The inner CoreIcon draws the star badge, the upgrade status and the level text on top of the
 * base icon.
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

public class Core extends Item {

	/**
	 * Values compared against CoreData.type in findId; isCoreed walks 0 to TYPE_COUNT - 1 as the
	 * equipped-core slot indices.
	 */
	public static final byte TYPE_PLANECORE = 0;
	public static final byte TYPE_WEAPONCORE = 1;
	public static final byte TYPE_WINGCORE = 2;

	public static final byte TYPE_COUNT = 3;


	/**
	 * Level cap for each star: computeLevelMax yields star * 20 + 20, so star 0 caps at 20 and
	 * star 4 caps at 100.
	 */
	public static final int LVMAX_STAR0 = 20;
	public static final int LVMAX_STAR1 = 40;
	public static final int LVMAX_STAR2 = 60;
	public static final int LVMAX_STAR3 = 80;
	public static final int LVMAX_STAR4 = 100;

	/**
	 * Indexed by star in getCorePower, so a star outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	private static int baseAdds[] = new int[]{0, 40, 50, 60, 70};
	/**
	 * Filled by CoreData.load; a core's id is an index into this array, and every name, type and
	 * rarity lookup goes through it.
	 */
	private static CoreData[] datas;

	private byte star;
	private int level = 1;
	/**
	 * Derived only; computeLevelMax overwrites it on every update().
	 */
	private int levelMax;

	/**
	 * Exp gathered toward the next level; computeLevelMax forces it to 0 once level reaches
	 * levelMax.
	 */
	private int curExp;
	/**
	 * Exp this core is worth when used as material, set in update() as 80% of the total exp for
	 * its level plus curExp plus 400.
	 */
	private int exp;

	private int power;
	private int price;

	private boolean locked;
	/**
	 * Cached result code of the last checkUpgrade call (0 to 4); the icon picks its "upgrade"
	 * region from it and sort can order by it.
	 */
	private byte upgradeStatus;

	public Core(byte type, int rare, int star, int level) {
		this.itemType = 8;
		this.star = (byte) star;
		this.level = level;

		// Takes the first table entry with the given type and rarity; with no match, id keeps its
		// current value.
		findId(type, rare);
		// update() runs first so that levelMax is known for the star.
		update();
		// This overwrites the level given to the constructor. The core starts at the first level
		// of its current star band, for example star 2 gives 60 - 20 = 40 and star 0 gives 1.
		// update() then recomputes power, price and exp for that level.
		this.level = Math.max(1, this.levelMax - LVMAX_STAR0);
		update();
	}
//根据id创建
	public Core(int id) {
		this.itemType = 8;
		this.id = (short) id;
		update();
	}

	//根据id创建，用于Boss排行
	public Core(int id, boolean bossRankUse) {
		this.itemType = 8;
		this.id = (short) id;
		this.bossRankUse = bossRankUse;
		update();
	}

	/**
	 * Only id, flag, star and level are copied; curExp, locked and upgradeStatus start at their
	 * defaults.
	 */
	public Core(Core core) {
		this.itemType = 8;
		this.id = core.id;
		this.flag = core.flag;
		this.star = core.star;
		this.level = core.level;
		update();
	}

	public Core() {
		this(0);
		// Set after this(0) has already run update(); update() never reads NUM_MAX.
		this.NUM_MAX = 1;
	}

	/**
	 * computeLevelMax must run first because it clamps level, and the power, price and exp steps
	 * all read the clamped level.
	 */
	public void update() {
		computeLevelMax();
		computePower();
		computePrice();
		this.exp = (int) ((GFormula.getTotalExp(this.level) + this.curExp + 400) * 0.8f);
	}

	/**
	 * Linear scan in table order, so with duplicate type and rarity pairs the lowest id wins.
	 */
	private void findId(byte type, int rare) {
		for (short i = 0; i < datas.length; i++) {
			CoreData coreData = datas[i];
			if (coreData.type == type && coreData.rare == rare) {
				this.id = i;
				return;
			}
		}
	}

	/**
	 * Star 1 gives min(40, 100) = 40; a star above 4 still caps at 100. Level is only clamped from
	 * above, so a level of 0 or less passes through.
	 */
	private void computeLevelMax() {
		levelMax = Math.min(star * 20 + 20, Core.LVMAX_STAR4);
		this.level = Math.min(this.level, levelMax);
		if (this.level == this.levelMax) this.curExp = 0;
	}

	private void computePower() {
		power = getCorePower(getStar(), this.level, getRare());
	}

	/**
	 * Piecewise linear: each level gains a fixed percent of base, 5% up to level 20, then 7.5%,
	 * 10%, 12.5% and 15% in the later bands, and the final total is scaled by 0.8. Example with
	 * star 0, rare 0 (base 120): level 10 gives 120 + 120 * 9 * 5 / 100 = 174, then 174 * 0.8 =
	 * 139; level 20 gives 120 + 114 = 234, which becomes 187.
	 */
	public static int getCorePower(int star, int level, int rare) {
		int unitStarLevel = 40;
		int base = 120 + baseAdds[star] + 40 * rare;

		int unitLevel = 1;
		float fator = 5;
		// Starts with base plus a zero gain, because comp of level 1 from unit 1 is 0.
		float power = comp(base, 1, 1, fator) + base;

		if (level >= LVMAX_STAR0) {
			power += comp(base, LVMAX_STAR0, 1, fator);
			fator = 7.5f;
			unitLevel = LVMAX_STAR0;
		}

		if (level >= LVMAX_STAR1) {
			power += comp(base, LVMAX_STAR1, LVMAX_STAR0, fator);
			fator = 10f;
		} else {
			// Below level 40 the final partial step counts from unitLevel (1, or 20 once level 20
			// is passed) rather than from the initial 40.
			unitStarLevel = unitLevel;
		}
		if (level >= LVMAX_STAR2) {
			power += comp(base, LVMAX_STAR2, LVMAX_STAR1, fator);
			fator = 12.5f;
			unitStarLevel = LVMAX_STAR2;
		}
		if (level >= LVMAX_STAR3) {
			power += comp(base, LVMAX_STAR3, LVMAX_STAR2, fator);
			fator = 15f;
			unitStarLevel = LVMAX_STAR3;
		}

		// Adds the gain inside the current band, measured from that band's starting level at the
		// band's factor.
		power += base * (level - unitStarLevel) * fator / 100;

		return (int) (power * 0.8);
	}

	/**
	 * Gain from level unit up to level at fator percent of base per level; for example base 120,
	 * 20 to 40 at 7.5 gives 120 * 20 * 0.075 = 180.
	 */
	private static float comp(int base, int level, int unit, float fator) {
		return base * ((level - unit) * fator / 100);
	}



	/**
	 * The price is base plus (level - t) * unit summed over each threshold t in 1, 20, 40, 60 and
	 * 80 that level has reached, where s = star + 1, base = 2s + 21 and unit = s + 1. Example at
	 * star 0 (s = 1, base 42, unit 2): level 1 costs 42 and level 25 costs 42 + 24 * 2 + 5 * 2 =
	 * 100.
	 */
	private void computePrice() {
		int star = this.getStar() + 1;
		int level = this.level;

		if(level < 20){
			int base = star + 20 + 1 + star * 20;
			int unit = star + 1;
			price = base + (level - 1) * unit;
		}else if(level >= 20 && level < 40){
			int base = star + 20 + 1 + star * 20;
			int unit = star + 1;
			price = base + (level - 1) * unit + (level - 20) * unit;
		}else if(level >= 40 && level < 60){
			int base = star + 20 + 1 + star * 20;
			int unit = star + 1;
			price = base + (level - 1) * unit + (level - 20) * unit + (level - 40) * unit;
		}else if(level >= 60 && level < 80){
			int base = star + 20 + 1 + star * 20;
			int unit = star + 1;
			price = base + (level - 1) * unit + (level - 20) * unit + (level - 40) * unit + (level - 60) * unit;
		}else if(level >= 80){
			int base = star + 20 + 1 + star * 20;
			int unit = star + 1;
			price = base + (level - 1) * unit + (level - 20) * unit + (level - 40) * unit + (level - 60) * unit
					+ (level - 80) * unit;
		}
	}

	public void setId(int id) {
		this.id = (short) id;
		update();
	}

//	获取价格
	@Override
	public int getPrice() {
		return price;
	}

	@Override
	public byte getQuality() {
		// Cores report quality 0 whatever their star or rarity.
		return 0;
	}

	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addBagItem(this);
		return true;
	}

//	设置等级
	public void setLevel(int level) {
		this.level = level;
		this.curExp = 0;
		update();
	}

	/**
	 * Changing star moves levelMax, so lowering the star can also lower the level, and reaching
	 * the cap also clears curExp.
	 */
	public void setStar(int star) {
		this.star = (byte) star;
		update();
	}

	/**
	 * Stores the exp as given without triggering any level-up; at the cap update() resets it to 0.
	 */
	public void setCurExp(int curExp) {
		this.curExp = curExp;
		update();
	}

	/**
	 * All three fields are set before the single update(), so the level is clamped against the new
	 * star's cap rather than the old one.
	 */
	public void setStarLevelExp(int star, int level, int curExp) {
		this.star = (byte) star;
		this.level = level;
		this.curExp = curExp;
		update();
	}

	public int getExp() {
		return exp;
	}

	public byte getType() {
		return datas[id].type;
	}

	/**
	 * Builds the string resource key from the type number, for example "coreType1" for a weapon
	 * core.
	 */
	public String getTypeName() {
		int t = getType();
		return GStrRes.valueOf("coreType" + t).get();
	}

	public byte getRare() {
		return datas[id].rare;
	}

	public byte getStar() {
		return star;
	}

	public int getLevel() {
		return level;
	}

	public int getCurExp() {
		return curExp;
	}

	public int getLevelMax() {
		return levelMax;
	}

	public int getPower() {
		return power;
	}

	/**
	 * Power this core would have at its current star's cap, with the same star and rarity.
	 */
	public int getMaxPower() {
		return getCorePower(getStar(), levelMax, getRare());
	}

	public boolean isLocked() {
		return locked;
	}

	public void lock() {
		this.locked = true;
	}

	public void unlock() {
		this.locked = false;
	}

	/**
	 * Preview of the next star: a star 1 core becomes star 2 at level 40, the old cap, with curExp
	 * 0 from the fresh core. update() then sets levelMax to 60 again from the new star. At star 4
	 * or above this returns null.
	 */
	public Core getUpgradeCore() {
		Core core = new Core(this.id);
		if (this.star < 4) {
			core.star = (byte) (star + 1);
			core.level = this.star * 20 + 20;
			core.levelMax = core.level + 20;
		} else {
			core = null;
		}
		if (core != null) core.update();
		return core;
	}

	//	获取当前总的等级
	public int getScorePer() {
		return level - 1;
	}


	/**
	 * GFormula's total exp from the current level and curExp up to levelMax, scaled by the same
	 * 0.8 used for exp.
	 */
	public int get2LevelMaxExp() {
		return (int) (GFormula.getTotalExp(level, curExp, levelMax) * 0.8f);
	}

	//	获取下级经验
	public int getNextExp() {
		// At the cap no further exp is needed, so this returns 0 instead of asking GFormula.
		if (this.level >= this.levelMax) return 0;
		return GFormula.getCoreNextExp(this.level, this.curExp);
	}


	public Core getLevelUpCore(Array<Item> material) {
		return getLevelUpCore(Item.getTotalExp(material));
	}

	/**
	 * Simulates the gain on a copy and leaves this core untouched. A GFormula result of zero or
	 * less counts as the level being reached, and its negation is carried over as leftover exp for
	 * the next level. The loop stops when the result turns positive, or at levelMax with curExp
	 * set to 0.
	 */
	public Core getLevelUpCore(int addExp) {
		Core core = new Core(this.id);
		core.star = this.star;
		core.level = this.level;
		core.levelMax = this.levelMax;
		core.curExp = this.curExp + addExp;
		int nextExp = GFormula.getCoreNextExp(this.level, core.curExp);

		while (nextExp <= 0) {
			core.curExp = -nextExp;
			core.level = Math.min(core.level + 1, levelMax);
			if (core.level == this.levelMax) {
				core.curExp = 0;
				break;
			}
			nextExp = GFormula.getCoreNextExp(core.level, core.curExp);
		}
		core.update();
		return core;
	}


//升级价格
	public int getLevelUpGold(Array<Item> cs){
		int gold;
		int level = this.level;

		if (level < LVMAX_STAR1 - 10) gold = (level + 20) * cs.size;
		else if (level < LVMAX_STAR2) gold = (level * 2 - 10) * cs.size;
		else gold = (level * 3 - 70) * cs.size;

		return gold;
	}

//升级
	public boolean levelUp(Array<Item> material){
		GUserData userData = GUserData.getUserData();
		int costGold = getLevelUpGold(material);
		if(costGold > userData.getGold()){
			return false;
		}
		userData.addGold(-costGold);
		Core core = getLevelUpCore(material);
		for(Item item : material){
			userData.removeBagItem(item);
		}
		this.level = core.level;
		this.curExp = core.curExp;
		update();
		return true;
	}

	/**
	 * Applies exp directly with no gold cost or material removal, and always reports success.
	 */
	public boolean levelUp(int addExp) {
		Core core = getLevelUpCore(addExp);
		this.level = core.level;
		this.curExp = core.curExp;
		update();
		return true;
	}


//获取升级信息
	public boolean checkLevelUp(Array<Item> material){
		if(null == material || 0 == material.size){
			return false;
		}
		GUserData userData = GUserData.getUserData();
		int costGold = getLevelUpGold(material);
		if(costGold > userData.getGold()){
			return false;
		}
		return true;
	}

	/**
	 * Gold for raising the star: 500, 1000, 5000 and 10000 for stars 0 to 3, and 0 from star 4 up.
	 */
	public int getUpgradeGold() {
		if (getStar() < 1) {
			return 500;
		} else if (getStar() < 2) {
			return 1000;
		} else if (getStar() < 3) {
			return 5000;
		} else if (getStar() < 4) {
			return 10000;
		}
		return 0;
	}

	/**
	 * Returns and caches the first failing condition: 4 at the maximum star, 1 below the level
	 * cap, 2 when gold is short, and 3 when the bag holds fewer than star + 1 matching cores of
	 * the same type, rarity and star. 0 means upgrade() may proceed, so a star 1 core needs 2 such
	 * cores.
	 */
	public int checkUpgrade() {
		int gold = getUpgradeGold();

		GUserData userData = GUserData.getUserData();
		byte type = this.getType();
		byte rare = this.getRare();

		if (this.star >= 4) {
			this.upgradeStatus = 4;
			return 4;
		}
		if (this.level < levelMax) {
			this.upgradeStatus = 1;
			return 1;
		}

		if (gold > userData.getGold()) {
			this.upgradeStatus = 2;
			return 2;
		}

		boolean equiped = false;
		if (this.star < 4) {
			if (userData.getBagCoreCount(type, rare, getStar(), this) >= this.star + 1) equiped = true;
		}

		this.upgradeStatus = (byte) (equiped ? 0 : 3);
		return this.upgradeStatus;

	}

	/**
	 * Picks the cores that an upgrade consumes. libGDX removeRange has an inclusive end, so for a
	 * star 2 core with 5 matches indices 3 to 4 are dropped and 3 are kept. At star 4 or above the
	 * result is empty.
	 */
	public Array<Core> getUpgradeCostEquip() {
		GUserData userData = GUserData.getUserData();
		byte type = this.getType();
		byte rare = this.getRare();
		Array<Core> equips;
		if (this.star < 4) {
			equips = userData.getBagCore(type, rare, getStar(), this, levelMax);
			if (equips.size > this.star + 1) {
				equips.removeRange(this.star + 1, equips.size - 1);
			}
		} else {
			equips = new Array<>();
		}

		return equips;
	}

	public void removeUpgradeResource() {
		GUserData userData = GUserData.getUserData();
		userData.removeBagItems(this.getUpgradeCostEquip());
	}

	/**
	 * Always returns exactly star + 1 icons: matching bag cores other than this one come first,
	 * then grey placeholder icons from a fresh level-1 core of the same type, rarity and star. For
	 * example, a star 1 core with one other match shows that core plus one grey slot.
	 */
	public Array<Icon> getUpgradeResourceIcon() {
		GUserData userData = GUserData.getUserData();
		Array<Icon> icons = new Array<>();
		byte type = this.getType();
		byte rare = this.getRare();

		Array<Core> equips = userData.getBagCore(type, rare, getStar(), levelMax);

		int i = 0;
		while (icons.size < this.star + 1) {
			if (i < equips.size) {
				Core e = equips.get(i);
				if (e != this) icons.add(e.getIconCopy('M'));
			} else {
				CoreIcon icon = new Core(type, rare, this.getStar(), 1).getIcon('M');
				icon.setColor(Color.GRAY);
				icons.add(icon);
			}
			i++;
		}
		return icons;
	}

	public byte getUpgradeStatus() {
		return upgradeStatus;
	}

	/**
	 * Order matters: the status check runs first, then the gold and the consumed cores are
	 * removed, then the state is copied from getUpgradeCore. upgradeStatus keeps its old value
	 * until checkUpgrade runs again.
	 */
	public boolean upgrade() {
		if (checkUpgrade() != 0) {
			return false;
		}
		GUserData.getUserData().addGold(-getUpgradeGold());
		removeUpgradeResource();
		Core core = getUpgradeCore();

		this.id = core.id;
		this.star = core.star;
		this.level = core.level;
		this.levelMax = core.levelMax;
		this.curExp = core.curExp;

		update();

		return true;
	}


//背包图标
	@Override
	public CoreIcon getIcon(char sizeType) {
		CoreIcon icon;
		if(bossRankUse){
			icon = new CoreIcon(true);
		}else{
			icon = new CoreIcon();
		}

		icon.setSize(sizeType);
		icon.setPosition(0.0f, 0.0f);
		return icon;
	}
//获取复制图标
	@Override
	public CoreIcon getIconCopy(char size) {
		return this.getIcon(size);
	}

	public CoreIcon getIcon() {
		return getIcon('L');
	}
//获取图标名称
	@Override
	public String getIconName() {
		return datas[this.id].icon;
	}

//是否装备
	public boolean isCoreed() {
		for (byte i = 0; i < TYPE_COUNT; i++) {
			if (GUserData.getUserData().getCore(i) == this) return true;
		}
		return false;
	}
//获取名称
	@Override
	public String getName() {
		return datas[this.id].name;
	}

//获取信息
	@Override
	public String getInfo() {
		return datas[this.id].info;
	}

//	解析信息
	@Override
	public void parseValue(String[] value) throws NumberFormatException {
		this.id = Short.parseShort(value[1]);
		this.flag = Integer.parseInt(value[2]);
		this.locked = (Integer.parseInt(value[3]) == 1);
		this.level = Integer.parseInt(value[4]);
		this.curExp = Integer.parseInt(value[5]);
		this.star = Byte.parseByte(value[6]);
		update();
	}

//	转换成字符串
	@Override
	public String[] toStringArray() {
		return new String[]{
				itemType + "",
				id + "",
				flag + "",
				locked ? "1" : "0",
				this.level + "",
				this.curExp + "",
				this.star + ""
		};
	}

	/**
	 * QUARITY has no case in sort, so it compares as equal and the next key decides.
	 */
	public enum SortEquipEnum {
		TYPE, RARE, QUARITY,
		STAR,
		LEVEL, CUREXP, EXP, LOCKED, POWER, LEVELMAX, EQUIPED,
		UPGRADE,
	}

	//给核心排序
	public static void sort(Array<Core> cores, Core.SortEquipEnum... sorts) {

		Core core0, core1;
		int v0, v1;

		for (int i = 0; i < cores.size; i++) {
			for (int j = 0; j < cores.size - i - 1; j++) {

				core0 = cores.get(j);
				core1 = cores.get(j + 1);

				for (int k = 0; k < sorts.length; k++) {
					v0 = 0;
					v1 = 0;
					switch (sorts[k]) {
						case TYPE:
							v0 = core1.getType();
							v1 = core0.getType();
							break;
						case RARE:
							v0 = core0.getRare();
							v1 = core1.getRare();
							break;
						case STAR:
							v0 = core0.star;
							v1 = core1.star;
							break;
						case LEVEL:
							v0 = core0.level;
							v1 = core1.level;
							break;
						case CUREXP:
							v0 = core0.curExp;
							v1 = core1.curExp;
							break;
						case EXP:
							v0 = core0.exp;
							v1 = core1.exp;
							break;
						case LOCKED:
							v0 = core0.locked ? 0 : 1;
							v1 = core1.locked ? 0 : 1;
							break;
						case POWER:
							v0 = core0.power;
							v1 = core1.power;
							break;
						case LEVELMAX:
							v0 = core0.levelMax;
							v1 = core1.levelMax;
							break;
						case EQUIPED:
							v0 = core0.isCoreed() ? 1 : 0;
							v1 = core1.isCoreed() ? 1 : 0;
							break;
						case UPGRADE:
							v0 = core1.upgradeStatus;
							v1 = core0.upgradeStatus;
							break;
					}
					if (v0 < v1) {
						cores.swap(j, j + 1);
						break;
					} else if (v0 > v1) {
						break;
					}
				}
			}
		}
	}


	/**
	 * One table row per core id, read from a binary stream.
	 */
	public static class CoreData {

//		核心数据
		private byte type;
		private byte rare;
		private byte skillId;
		private String name;
		private String info;
		private String icon;
		private byte quality;
		private static String skills[];

//这个方法是把所有的Core核心全部存为datas数组
		public static void load(DataInputStream in) throws IOException {
			int len = in.readShort();
			Core.datas = new CoreData[len];

			for (int i = 0; i < len; i++) {
				CoreData data = new CoreData();
				data.type = in.readByte();
				data.rare = in.readByte();

				byte buff[] = new byte[in.readShort()];
				read(in, buff);
				data.name = new String(buff, "UTF-8");

				buff = new byte[in.readShort()];
				read(in, buff);
				data.info = new String(buff, "UTF-8");

				buff = new byte[in.readShort()];
				read(in, buff);
				data.icon = new String(buff, "UTF-8");

				Core.datas[i] = data;
			}
		}

		/**
		 * Same layout as the strings in load: a short count, then short-length-prefixed UTF-8
		 * strings; readFully fills each buffer.
		 */
		public static void loadSkill(DataInputStream in) throws IOException {
			int len = in.readShort();
			skills = new String[len];
			for (int i = 0; i < len; i++) {
				byte buff[] = new byte[in.readShort()];
				in.readFully(buff);
				skills[i] = new String(buff, "UTF-8");
			}
		}

		/**
		 * Loops because a single read may return fewer bytes than requested; it keeps reading
		 * until the buffer is full.
		 */
		public static void read(DataInputStream in, byte[] buff) throws IOException {
			int offset = 0;
			int len = buff.length;
			while (offset < len) {
				offset += in.read(buff, offset, len - offset);
			}
		}

		/**
		 * Requires loadSkill to have run, with skillId inside the skills array.
		 */
		public String getSkillName() {
			return skills[this.skillId];
		}
	}

	/**
	 * Inner class, so each icon reads the level, levelMax, star and upgradeStatus of the core that
	 * created it.
	 */
	public class CoreIcon extends Icon {

		private GNumSprite num;
		private TextureRegion starIcon;
		private TextureRegion bgTop;
		private TextureRegion bgBottom;

		public TextureRegion level_1;
		public TextureRegion level_2;
		public TextureRegion level_3;
		public TextureRegion level_4;
		boolean isKbz = true;
		private TextureRegion lv;
		private TextureRegion max;

		private boolean showUpgrade;
		private TextureRegion upgrade;

		private boolean showStar = true;
		private boolean showLevel = true;

		public CoreIcon() {
			super(Core.this);
		}

		public CoreIcon(boolean kbz) {
			super(Core.this, kbz);
		}

		/**
		 * Region lookups are repeated on every update. The number sprite is created once and only
		 * retargeted afterwards, showing text such as "25/40", and the upgrade region name follows
		 * the status, for example "upgrade3".
		 */
		@Override
		public void update() {
			super.update();

			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
			level_1 = atlas.findRegion("add1");
			level_2 = atlas.findRegion("add2");
			level_3 = atlas.findRegion("add3");
			level_4 = atlas.findRegion("add4");

			this.bgTop = atlas.findRegion("bgTop");
			this.bgBottom = atlas.findRegion("bgBottom");
			this.lv = atlas.findRegion("lv");

			TextureAtlas.AtlasRegion numTextureRegion = atlas.findRegion("num");

			String string = Core.this.level + "/" + Core.this.levelMax;
			if (this.num == null) {
				this.num = new GNumSprite(numTextureRegion, string, "/", -5, 6);
			} else {
				this.num.setAtlasRegion(numTextureRegion, "/");
				this.num.setNum(string);
			}

			this.max = atlas.findRegion("max");
			this.upgrade = atlas.findRegion("upgrade" + Core.this.upgradeStatus);
		}

		@Override
		public void showNum(boolean bl) {
			super.showNum(false);
		}

		public void showStar(boolean bl) {
			this.showStar = bl;
		}

		public void showLevel(boolean bl) {
			this.showLevel = bl;
		}

		public void showUpgrade(boolean bl) {
			this.showUpgrade = bl;
		}

		@Override
		public void reset() {
			super.reset();
			this.showUpgrade = false;
			this.showLevel = false;
			this.showStar = false;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);

			float x = this.getX();
			float y = this.getY();
			float originX = this.getOriginX();
			float originY = this.getOriginY();
			float scaleX = this.getScaleX();
			float scaleY = this.getScaleY();
			float rotation = this.getRotation();

			if (this.showStar) {
				TextureRegion region = bgTop;
				batch.draw(region,
						x + 4, y + 4,
						originX - 4, originY - 4,
						region.getRegionWidth(), region.getRegionHeight(),
						scaleX, scaleY, rotation);
				// Horizontal offset of the star badge: with width 100 and scale 1 this is 65. Star
				// 0 draws only the top background, with no badge.
				int offsetX = (int) ((getWidth() / 2f + 15) * scaleX);

				if (Core.this.star == 1) {
					float sx = 0;
					float sy = 5;
					batch.draw(level_1,
							x + offsetX + sx, y + sy,
							originX - 4, originY - 4,
							level_1.getRegionWidth(), this.level_1.getRegionHeight(),
							scaleX, scaleY, rotation);

				} else if (Core.this.star == 2) {
					float sx = 0;
					float sy = 5;
					batch.draw(level_2,
							x + offsetX + sx, y + sy,
							originX - 4, originY - 4,
							level_2.getRegionWidth(), this.level_2.getRegionHeight(),
							scaleX, scaleY, rotation);
				} else if (Core.this.star == 3) {
					float sx = 0;
					float sy = 5;
					batch.draw(level_3,
							x + offsetX + sx, y + sy,
							originX - 4, originY - 4,
							level_3.getRegionWidth(), this.level_3.getRegionHeight(),
							scaleX, scaleY, rotation);
				} else if (Core.this.star == 4) {
					float sx = 0;
					float sy = 5;
					batch.draw(level_4,
							x + offsetX + sx, y + sy,
							originX - 4, originY - 4,
							level_4.getRegionWidth(), this.level_4.getRegionHeight(),
							scaleX, scaleY, rotation);
				}
			}

			if (this.showUpgrade) {
				TextureRegion region = upgrade;
				batch.draw(region,
						x + 32, y + 67,
						originX - 32, originY - 67,
						region.getRegionWidth(), region.getRegionHeight(),
						scaleX, scaleY, rotation);
			}

			if (this.showLevel) {
				// Level 100 is only reachable at star 4, and it shows the max region instead of
				// numbers.
				if (Core.this.level >= 100) {
					TextureRegion region = this.max;
					batch.draw(region,
							x + 65, y + 88,
							originX - 65, originY - 88,
							region.getRegionWidth(), region.getRegionHeight(),
							scaleX, scaleY, rotation);
				} else {
					// Shifts the "lv" label 9 pixels right for single-digit levels.
					int adjust = Core.this.level < 10 ? 9 : 0;
					batch.draw(bgBottom,
							x + 4, y + 74,
							originX - 4, originY - 74,
							bgBottom.getRegionWidth(), this.bgBottom.getRegionHeight(),
							scaleX, scaleY, rotation);

					batch.draw(this.lv,
							x + 30 + adjust, y + 87,
							originX - 30 - adjust, originY - 87,
							lv.getRegionWidth(), lv.getRegionHeight(),
							scaleX, scaleY, rotation);
					// The number sprite uses the same position and origin offset scheme as the
					// regions above.
					num.setPosition(this.getX() + 105, this.getY() + 87);
					num.setScale(scaleX, scaleY);
					num.setOrigin(this.getOriginX() - 105, this.getOriginY() - 87);
					num.setRotation(rotation);
					num.draw(batch, parentAlpha);
				}
			}
		}


	}
}
