/*
 * Models one playable character as an item: its id, level, star rating, unlock flag and chip count
 * (kept in the inherited num field). Each stat is derived from a shared static table, charaDatas.
 * GCharacterData.load must fill that table, and loadSkill add the skill texts, before any
 * character is constructed, because every constructor calls update, which reads charaDatas[id].
 * Levelling up spends gold and diamonds from GUserData, and raising the star spends chips. Each id
 * is given one skill bit, and every skill value scales with the star, which doubles as the skill
 * level.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

public class GCharacter extends Item{

    /**
     * Cached icon shared by getIcon; getIconCopy stores its first copy here only while this is
     * still null.
     */
    private Icon icon;

    public static int getLevelMax() {
        return LEVEL_MAX;
    }

    /**角色锁定*/
    private boolean lock = true;

    /**角色等级*/
    private int level;

    /**角色星级*/
    private byte star;

    /**角色生命值*/
    private int hp;

    /**角色飞机攻击力*/
    private int userPower;

    /**角色武器攻击力*/
    private int weaponPower;

    /**角色僚机攻击力*/
    private int wingPower;

    /**角色得分加成*/
    private int scorePer;

    /**技能代码*/
    private int skillCode;

    /**最大等级*/
    private static final int LEVEL_MAX = 90;

    /**最大星级*/
    private static final byte STAR_MAX = 5;

    /**免疫敌机钻孔攻击技能的码0*/
    public static final int RESIST_KILL_HIT = 1;		//0

    /**减少钻孔攻击造成的伤害百分比技能的码1*/
    public static final int DAMAGE_REDUCE = 2;			//1

    /**被击中后攻击力提升技能的码*/
    public static final int HITED_POWER_UP = 4;			//2

    /**增加击杀敌机所得的分数技能的码*/
    public static final int EXTRA_SCORE = 8;			//3

    /**恢复生命值技能的码*/
    public static final int RECOVER_HP = 16;			//4

    /**开启防护罩的概率技能的码*/
    public static final int BURST_SHIELD = 32;			//5

    /**角色静态数据*/
    private static GCharacterData[] charaDatas;

    /**
     * 构造函数
     * 使用角色id构造角色对象
     * @param id 角色id
     *           <p>
     *               角色等级和星级为默认值：
     *               等级1，星级1
     *           </p>
     * */
    public GCharacter(int id){
        this(id, 1, 1);
    }

    /**
     * Builds character id 0 at level 1 and star 1, so it also needs charaDatas loaded.
     */
    public GCharacter(){
        this(0);
    }

    /**
     * 构造函数
     * @param id 角色id
     * @param level 等级
     * @param star 星级
     * */
    public GCharacter(int id, int level, int star){
        // Fields are set before update, which clamps level and star and then reads charaDatas[id].
        // An id beyond the loaded table throws ArrayIndexOutOfBoundsException. toStringArray
        // writes itemType at index 0.
        itemType = 6;

        //角色id
        this.id = (short)id;

        //星级
        this.star = (byte)star;

        //等级
        this.level = level;

        //更新角色属性
        this.update();

        //初始化技能代码
        initSkillCode();
    }

    /**
     * 根据角色id初始化技能代码
     */
    private void initSkillCode(){
        // Gives each id from 0 to 5 a single bit. Any other id leaves skillCode unchanged, which
        // is 0 for a new object, so checkSkill returns false for every skill.
        switch (this.id){
            case 0:
                skillCode = DAMAGE_REDUCE;
                break;
            case 1:
                skillCode = RESIST_KILL_HIT;
                break;
            case 2:
                skillCode = HITED_POWER_UP;
                break;
            case 3:
                skillCode = EXTRA_SCORE;
                break;
            case 4:
                skillCode = RECOVER_HP;
                break;
            case 5:
                skillCode = BURST_SHIELD;
                break;
        }
    }

    /**
     * 获得角色名
     * @return 角色名*/
    @Override
    public String getName(){
        // Reads the shared table by id, so GCharacterData.load must have run first.
        return charaDatas[id].name;
    }

    /**
     * 获得角色价格
     * @return 角色价格
     * */
    @Override
    public int getPrice(){
        return charaDatas[id].price;
    }

    /**
     * 角色是否解锁*/
    public boolean isLock(){
        return lock;
    }

    /**
     * 角色解锁*/
    public void unlock(){
        lock = false;
    }

    /**
     * 设置角色是否解锁
     * @param lock 为true则锁定，为false则解锁*/
    public void setLock(boolean lock){
        this.lock = lock;
    }

    /**
     * 获得角色等级
     * @return 角色等级*/
    public int getLevel(){
        return level;
    }

    /**
     * 获得角色星级
     * @return 角色星级*/
    public byte getStar(){
        return star;
    }

    /**
     * 获得角色生命值
     * @return 角色生命值*/
    public int getHp(){
        return hp;
    }

    /**
     * 获得角色玩家飞机攻击力
     * @return 角色玩家飞机攻击力*/
    public int getUserPower(){
        return userPower;
    }

    /**
     * 获得角色武器攻击力
     * @return 角色武器攻击力*/
    public int getWeaponPower(){
        return weaponPower;
    }

    /**
     * 获得角色僚机攻击力
     * @return 角色僚机攻击力*/
    public int getWingPower(){
        return wingPower;
    }

    /**
     * 获得角色得分加成百分比
     * @return 角色得分加成百分比*/
    public int getScorePer(){
        return scorePer;
    }

    /**
     * 获得角色信息
     * @return 角色信息
     * */
    @Override
    public String getInfo(){
        return charaDatas[id].info;
    }

    /**
     * 更新角色属性
     * 根据角色的等级、星级修改属性
     * 需要调用的几个属性有：
     * 角色生命值hp
     * 角色飞机攻击力userPower
     * 角色武器攻击力weaponPower
     * 角色僚机攻击力wingPower
     * 角色得分加成百分比scorePer
     * */
    public void update(){
        //把星级限制在正确的范围内
        star = (byte)MathUtils.clamp(star, 1, 5);

        //把等级限制在正确的范围内
        level = MathUtils.clamp(level, 1, LEVEL_MAX);

        //有效数据
        GCharacterData data = charaDatas[id];

        //设置生命值
        hp = data.getHp(level, star);

        //设置飞机攻击力
        userPower = data.getPlanePower(level, star);

        //设置武器攻击力
        weaponPower = data.getWeaponPower(level, star);

        //设置僚机攻击力
        wingPower = data.getWingPower(level, star);

        //设置得分
        scorePer = data.getScorePer(level);
    }

    /**
     * 获得角色不带等级的技能名*/
    public String getSkill(){
        // Looks the skill name up in the string resources and strips the "[%lv%]" level
        // placeholder from it.
        return GStrRes.valueOf("skill1" + id).get().replace("[%lv%]", "");
    }

    /**
     * 获得角色技能名
     * @return 角色技能名*/
    public String getSkillWithLv(){
        // Uses the star as a 1-based skill level, so star 1 reads index 0. loadSkill must have
        // sized the array to at least the current star.
        return charaDatas[id].skillName[getSkillLevel()-1];
    }

    /**
     * 获得技能信息
     * @return 技能信息*/
    public String getSkillInfo(){
        return charaDatas[id].skillInfo[getSkillLevel()-1];
    }

    /**
     * 获得角色碎片数
     * @return 角色碎片数*/
    public int getChip(){
        // Chips are stored in the inherited num field, which parseValue and toStringArray also
        // use.
        return num;
    }

    /**
     * 设置角色碎片数
     * @param chip 角色碎片数*/
    public void setChip(int chip){
        num = chip;
    }

    /**
     * 增加一个角色碎片*/
    public void addChip(){
        num++;
    }

    /**
     * 获得多个角色碎片
     * @param num 角色碎片数量*/
    public void addChip(int num){
        this.num += num;
    }

    /**
     * 得到升级角色需要的金币数
     * @return 升级角色需要的金币数*/
    public int getLevelUpGold(){
        // Each integer division adds a step once the level passes a threshold. At level 55 the
        // cost is 1000 + 1000 + 1000 = 3000. At level 85 it is 1000 + 2000 + 1000 + 1000 + 2000 =
        // 7000.
        return 1000 + (level/30 * 1000)
                + (level/50 * 1000)
                + (level/70 * 1000)
                + (level/80 * 2000);
    }

    /**
     * 得到升级角色需要的钻石数
     * @return 升级角色需要的钻石数*/
    public int getLevelUpDiamond(){
        return 20;
    }

    /**
     * 检查能否升级
     * @return 0表能升级；
     * 2表资源不足；
     * 3表等级已满*/
    public int checkLevelUp(){
        // The max level is checked first, so a maxed character reports 3 even when resources are
        // short. Both a gold shortage and a diamond shortage report 2.
        GUserData userData = GUserData.getUserData();
        if (level >= LEVEL_MAX){
            return 3;				//等级已满
        }
        if(userData.getGold() < getLevelUpGold()){
            return 2;				//资源不足
        }
        if(userData.getDiamond() < getLevelUpDiamond()){
            return 2;				//资源不足
        }
        return 0;					//能升级
    }

    /**
     * 获得等级提升一级的角色
     * @return 等级提升一级的角色
     */
    public GCharacter getLevelUpCharacter() {
        // Returns a preview copy that carries only id, level and star. Its lock flag starts true
        // and its other state is not carried over.
        if (level < LEVEL_MAX) {
            return new GCharacter(id, level+1, star);
        }
        return null;
    }

    /**
     * 可用于创建等级和星级角色*/
    public void setLevelStar(int level, int star){
        // update clamps the values afterwards, so setLevelStar(0, 9) ends at level 1 and star 5.
        this.level = level;
        this.star = (byte)star;
        this.update();
    }

    /**
     * 角色升级方法
     * <p>
     *     根据旧属性更新新属性
     * </p>
     */
    public void levelUp() {
        // Resources are deducted only when checkLevelUp returns 0, and stats are recomputed right
        // after the level increase.
        if (checkLevelUp() == 0){

            GUserData userData = GUserData.getUserData();

            //扣除金币、钻石
            userData.addDiamond(-getLevelUpDiamond());
            userData.addGold(-getLevelUpGold());

            //升级
            level++;

            //更新角色属性
            update();
        }
    }

    /**
     * 获得升级角色需要的碎片数
     * @return 升级角色需要的碎片数，当角色已达到满星时返回0*/
    public int getUpgradeChip(){
        if (star < STAR_MAX) {
            // The cost grows by 10 per star: star 3 needs 30 chips, and star 5 returns 0.
            return 10 * star;		//4星时最多需要40个碎片升星
        }
        return 0;
    }

    /**
     * 检查能否升星
     * @return 0表能升，1代表无碎片，2表已到最大值*/
    public int checkUpgrade() {
        // A full star rating reports 2 before chips are compared. Otherwise fewer chips than
        // getUpgradeChip reports 1.
        if (star >= STAR_MAX){
            return 2;				//没升星必要
        } else if(num < getUpgradeChip()){
            return 1;				//无碎片
        }
        return 0;					//能升星
    }

    /**
     * 获得星级提升一级的角色
     * @return 星级提升一级的角色
     */
    public GCharacter getUpgradeCharacter() {
        if (star < STAR_MAX) {
            // Preview copy one star higher; returns null at STAR_MAX.
            return new GCharacter(id, level, star+1);
        }
        return null;
    }

    /**
     * 角色升星方法
     * <p>
     *     根据旧属性更新新属性
     * </p>
     */
    public void upgrade() {
        // The cost is read before star++, so going from star 2 to star 3 spends 20 chips.
        if (checkUpgrade() == 0){
            num -= getUpgradeChip();

            //升星
            star++;

            //更新角色属性
            update();
        }
    }

    /**
     * 获得技能的当前等级
     * @return 技能的当前等级
     * */
    public int getSkillLevel(){
        // Skill level equals the star, which update keeps within 1 to 5.
        return star;
    }

    /**
     * 检查是否拥有某项技能的能力
     * @param skill 技能，类型参照：
     *              RESIST_KILL_HIT		免疫敌机钻孔攻击技能的码
     * 				DAMAGE_REDUCE		减少钻孔攻击造成的伤害百分比技能的码
     * 				HITED_POWER_UP 		被击中后攻击力提升技能的码
     * 				EXTRA_SCORE			增加击杀敌机所得的分数技能的码
     * 				RECOVER_HP			恢复生命值技能的码
     * 				BURST_SHIELD		开启防护罩的概率技能的码
     * @return true为包含此技能，false为不包含此技能
     * */
    public boolean checkSkill(int skill){
        // Works as a bitmask test: with skillCode RECOVER_HP (16), checkSkill(16) is true and
        // checkSkill(8) is false.
        return (skillCode & skill) != 0;
    }

    /**
     * 免疫敌机钻孔攻击技能
     * @return 触发技能所需的血量百分比，没有此技能时返回200
     * */
    public int getResistKillHitHpPer(){
        if ((skillCode & RESIST_KILL_HIT) == 0) {
            return 200;
        }
        // Star 1 needs 100 % HP and star 3 needs 80 %. The 200 returned without the skill can
        // never be reached by an HP percentage.
        return 100-(getSkillLevel() - 1) * 10;
    }

    /**
     * 减少钻孔攻击造成的伤害百分比技能
     * @return 减少的伤害百分比，没有此技能时返回0
     * */
    public int getDamageReducePer(){
        if ((skillCode & DAMAGE_REDUCE) == 0) {
            return 0;
        }
        // Star 2 gives 2 * 5 + 5 = 15 % reduction.
        return getSkillLevel() * 5 + 5;
    }

    /**
     * 被击中后攻击力提升技能
     * @return 提升的百分比，没有此技能时返回0
     * */
    public int getHitedPowerUpPer(){
        if ((skillCode & HITED_POWER_UP) == 0) {
            return 0;
        }
        // Star 3 gives 30 %.
        return getSkillLevel() * 10 ;
    }

    /**
     * 增加得分技能
     * @return 当此技能没有效果时返回0
     * */
    public int getExtraScore(){
        if ((skillCode & EXTRA_SCORE) == 0) {
            return 0;
        }
        // Returns the star itself, from 1 to 5, as the bonus value.
        return getSkillLevel();
    }

    /**
     * 恢复生命值技能
     * @return 当值为0时代表此技能没有启动，不为0时则代表此
     *         技能增加的生命值
     * */
    public int getRecoverHp(){
        if ((skillCode & RECOVER_HP) == 0) {
            return 0;
        }
        // Integer math: 500 hp at star 5 gives 500 * 20 / 1000 = 10 hp, and 40 hp at star 1 gives
        // 0.
        return hp * (10 + getSkillLevel() * 2) / 1000;
    }

    /**
     * 开启防护罩的概率技能
     * @return 当此技能没有效果时返回0
     * */
    public int getBurstShieldPer(){
        if ((skillCode & BURST_SHIELD) == 0) {
            return 0;
        }
        // Star 4 gives 40 %.
        return getSkillLevel() * 10;
    }

    /**
     * 检查玩家当前角色能否触发免疫敌机钻孔攻击
     * @return true为能触发，false为不能触发
     * */
    public static boolean checkResistKillHit(){
        GCharacter chara;
        UserPlane userPlane = GScene.getUserPlane();
        chara = userPlane.getCharacter();
        // This checks the RESIST_KILL_HIT bit, so this test and getResistKillHitHpPer() agree on
        // which character owns the skill.
        if (chara == null || !chara.checkSkill(RESIST_KILL_HIT)) {
            return false;
        }
        // The HP percentage is truncated: 79 of 100 hp at star 3 compares 79 >= 80 and returns
        // false.
        return (userPlane.getHp() * 100 / userPlane.getHpMax()) >=
                (100 - (chara.getSkillLevel() - 1) * 10);
    }

    /**
     * 获得角色静态信息*/
    @Deprecated
    @Override
    public String getIconName(){
        return charaDatas[id].icon;
    }

    /**
     * 复用同一个图标，已存在时更新它*/
    @Deprecated
    @Override
    public Icon getIcon(char size){
        // Returns the same Icon object each time, refreshed and resized. Callers holding an
        // earlier reference see it change.
        if (icon == null) {
            icon = new Icon(this);
        }else{
            icon.update();
        }
        icon.setSize(size);
        return icon;
    }

    /**
     * 每次调用都重新生成一个*/
    @Deprecated
    @Override
    public Icon getIconCopy(char size){
        // A new Icon on every call, so resizing one copy does not affect the cached icon.
        Icon result = new Icon(this);
        if (icon == null) {
            icon = result;
        }
        result.setSize(size);
        return result;
    }

    /**
     * 从数组中解析已知的数据
     * @param item 数组，索引0为角色类型，索引1为角色id
     *             索引2为碎片数，索引3角色等级，索引4星级
     * */
    @Deprecated
    @Override
    public void parseValue(String[] item) throws NumberFormatException {
        // skillCode is cleared before initSkillCode so an unknown id ends with no skill. update is
        // not called here, so hp and the attack stats keep their previous values.
        id = Short.parseShort(item[1]);
        skillCode = 0;
        initSkillCode();
        num = Integer.parseInt(item[2]);
        level = Integer.parseInt(item[3]);
        star = Byte.parseByte(item[4]);
    }

    /**
     * 转化成字符串数组
     * 索引0为角色类型，索引1为角色id
     * 索引2为碎片数，索引3角色等级，索引4星级
     * */
    @Deprecated
    @Override
    public String[] toStringArray() {
        // Index order matches what parseValue reads: type, id, chips, level, star.
        return new String[]{
                //存储数据
                itemType + "", 		//角色类型
                id + "", 			//角色id
                num + "", 			//碎片数
                level + "", 		//角色等级
                star + "", 			//角色星级
        };
    }

    /**
     * 因为角色不能放在背包里，所以不添加到背包*/
    @Override
    public boolean add2Bag(){
        // Always false, so characters never go into the bag.
        return false;
    }

    @Override
    /**角色不区分品质*/
    public byte getQuality() {
        return 0;
    }

    /**
     * 静态数据集合*/
    public static class GCharacterData {
        /**角色名*/
        private String name;

        /**角色价格*/
        private int price;

        /**角色得分加成*/
        private int scoreDelta;

        /**角色信息*/
        private String info;

        /**角色图标*/
        private String icon;

        /**角色技能名*/
        private String skillName[];

        /**角色技能信息*/
        private String skillInfo[];

        /**角色基础生命值*/
        private int baseHp;

        /**角色成长生命值*/
        private int hpGrowth;

        /**角色基础飞机攻击力*/
        private int basePlane;

        /**角色飞机攻击力成长系数*/
        private int planeA;

        /**角色基础武器攻击力*/
        private int baseWeapon;

        /**角色武器攻击力成长系数*/
        private int weaponA;

        /**角色基础僚机攻击力*/
        private int baseWing;

        /**角色僚机攻击力成长系数*/
        private int wingA;

        /**
         * Linear in level with truncation: level 90 with scoreDelta 50 gives 89 * 50 / 100 = 44.
         */
        public int getScorePer(int level) {
            return (level - 1) * scoreDelta / 100;
        }

        /**
         * Quadratic growth on level - 1: level 11, star 2, hpGrowth 5 and baseHp 100 give 100 * 5
         * * 2 / 250 + 200 + 5 + 100 = 309.
         */
        public int getHp(int level ,byte star) {
            int lv = level - 1;
            return lv * lv * hpGrowth * star / 250
                    + lv * 20 + (star-1) * 5 + baseHp;
        }

        /**
         * lv 10, planeA 50, star 2 and basePlane 40 give 100 * 50 * 2 / 5000 + 10 + 40 / 4 + 40 =
         * 62. The weapon and wing formulas have the same shape.
         */
        public int getPlanePower(int level ,byte star) {
            int lv = level - 1;
            return lv * lv * planeA * star / 5000
                    + lv + (star-1) * basePlane / 4 + basePlane;
        }

        public int getWeaponPower(int level ,byte star) {
            int lv = level - 1;
            return lv * lv * weaponA * star / 5000
                    + lv + (star-1) * baseWeapon / 4 + baseWeapon;
        }

        public int getWingPower(int level ,byte star) {
            int lv = level - 1;
            return lv * lv * wingA * star / 5000
                    + lv + (star-1) * baseWing / 4 + baseWing;
        }

        /**
         * Replaces the whole table. The stream holds a short count, then for each record a
         * short-length UTF-8 name, ten ints in field order, and short-length UTF-8 info and icon
         * strings.
         */
        public static void load(DataInputStream dis) throws IOException{
            short count = dis.readShort();
            byte[] bytes;
            charaDatas = new GCharacterData[count];

            for(int i=0;i<count;i++){
                GCharacterData data = new GCharacterData();

                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.name = new String(bytes,"UTF-8");

                data.price = dis.readInt();

                data.scoreDelta = dis.readInt();		//角色得分加成

                data.baseHp = dis.readInt();			//角色基础生命值
                data.hpGrowth = dis.readInt();			//角色成长生命值

                data.basePlane = dis.readInt();			//角色基础飞机攻击力
                data.planeA = dis.readInt();			//角色飞机攻击力成长系数

                data.baseWeapon = dis.readInt();		//角色基础武器攻击力
                data.weaponA = dis.readInt();			//角色武器攻击力成长系数

                data.baseWing = dis.readInt();			//角色基础僚机攻击力
                data.wingA = dis.readInt();				//角色僚机攻击力成长系数

                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.info = new String(bytes,"UTF-8");

                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                data.icon = new String(bytes,"UTF-8");

                charaDatas[i] = data;
            }
        }

        /**
         * Needs load first. Skill records are split evenly: 30 records over 6 characters gives 5
         * slots each. Each record holds a short character id, a 1-based level byte and two
         * short-length UTF-8 strings.
         */
        public static void loadSkill(DataInputStream dis) throws IOException{
            short skillLen = dis.readShort();
            byte bytes[];
            int charaId;
            int skillLevel;
            int charaSkillCount = skillLen / charaDatas.length;

            for(GCharacterData data : charaDatas){
                data.skillName = new String[charaSkillCount];
                data.skillInfo = new String[charaSkillCount];
            }

            for(int i=0;i<skillLen;i++){
                charaId = dis.readShort();
                skillLevel = dis.readByte() - 1;
                bytes = new byte[dis.readShort()];

                dis.readFully(bytes);
                charaDatas[charaId].skillName[skillLevel] = new String(bytes,"UTF-8");

                bytes = new byte[dis.readShort()];
                dis.readFully(bytes);
                charaDatas[charaId].skillInfo[skillLevel] = new String(bytes,"UTF-8");
            }
        }
    }
}
