/*
 * Keeps one static list of friend entries built from server FriendView records and ranks it for
 * display. updateData replaces the list. initFriendRank then adds an entry for the current user
 * from GUserData and sorts by the keys in sortOrder, highest first. Each entry keeps the friend's
 * character, three equipment slots and three core slots, and rebuilds Equip or Core objects when
 * asked.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;

import java.util.Date;

/**
 * 好友系统
 */
public class GFriend {

    /**
     * Keys the ranking can compare; USERID puts lower ids first, and the other keys put higher
     * values first.
     */
    public enum SortValue {
        WEEKSCORE, HIGHSCORE, POWER,MAXRANK,USERID
    }

    /**
     * Keys tried in order by sort: week score decides, and power breaks ties.
     */
    private static final SortValue[] sortOrder = new SortValue[]{SortValue.WEEKSCORE, SortValue.POWER};

    /**
     * Every static method reads or changes this single list, and getFrindArray hands it out
     * directly.
     */
    private static Array<GFriend> frindArray = new Array<GFriend>();

    private int userId;
    private String name;
    private int power;
    private short characterId;
    private int characterLevel;
    private byte characterStar;
    /**
     * Three equipment slots indexed 0 to 2; equipId, equipLevel and equipStar hold one slot's
     * values at the same index.
     */
    private short[] equipId = new short[3];
    private int[] equipLevel = new int[3];
    private byte[] equipStar = new byte[3];
    /**
     * Core slots use the same index layout; an id of -1 makes getCore return null.
     */
    private short[] coreId = new short[3];
    private int[] coreLevel = new int[3];
    private byte[] coreStar = new byte[3];
    private int weekScore;
    private int highScore;
    private int maxRank;
    private int goldMedal;
    private int silverMedal;
    private int bronzeMedal;

    private int vipLvl;
    private int iconid;
    private Date sendDate;

    public GFriend() {

    }

    /**
     * Rebuilds the list with one new entry per FriendView, in the given order; the current user is
     * added only by initFriendRank.
     */
    public static void updateData(FriendView... friends) {
        frindArray.clear();
        for (FriendView friend: friends) {
            GFriend friend1 = new GFriend();
            friend1.update(friend);
            frindArray.add(friend1);
        }
    }

    public static void clearFriends() {
        frindArray.clear();
    }

    /**
     * 删除朋友
     */
    public static int removeFriend(int friendId) {
        // Removes only the first entry with this id and returns the index it had, or -1 if none
        // matches; later entries shift down by one.
        for (int i = 0; i < frindArray.size; i++) {
            GFriend friend = frindArray.get(i);
            if (friend.getUserId() == friendId) {
                frindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }
    /**
     * 初始化数据
     */
    public static void initFriendRank()
    {
        // Each call appends another entry for the current user, so it fits right after updateData,
        // which clears the list; sorting last ranks that entry with the friends.
        addUserData();
        sort();
    }

    private static void addUserData()
    {
        GFriend friend = new GFriend();
        GUserData ud =  GUserData.getUserData();
        friend.update(ud);
        frindArray.add(friend);
    }

    public static int friendCount()
    {
        return frindArray.size;
    }


    public static Array<GFriend> getFrindArray() {
        return frindArray;
    }

    public static GFriend getFriend(int index) {
        return frindArray.get(index);
    }

    /**
     * 排序
     */
    private static void sort() {
        // Bubble sort: each pass moves the lowest-ranked entry of the unsorted part to the end.
        // For each neighbouring pair the sortOrder keys are compared in turn, and the first key
        // that differs decides. Example: week scores 100 and 200 swap; equal week scores of 300
        // fall through to power, where 50 and 80 swap.
        for (int i = 0; i < frindArray.size; i++) {
            for (int j = 0; j < frindArray.size - i - 1; j++) {
                GFriend A = frindArray.get(j);
                GFriend B = frindArray.get(j + 1);

                int valueA=0;
                int valueB=0;

                for (int k = 0; k < sortOrder.length; k++) {
                    switch (sortOrder[k]) {
                        case WEEKSCORE:
                            valueA = A.getWeekScore();
                            valueB = B.getWeekScore();
                            break;
                        case HIGHSCORE:
                            valueA = A.getHighScore();
                            valueB = B.getHighScore();
                            break;
                        case POWER:
                            valueA = A.getPower();
                            valueB = B.getPower();
                            break;
                        case MAXRANK:
                            valueA = A.getMaxRank();
                            valueB = B.getMaxRank();
                            break;
                        case USERID:
                            // Values are taken in reverse so that the smaller id counts as the
                            // larger value and moves ahead.
                            valueA = B.getUserId();
                            valueB = A.getUserId();
                            break;
                    }
                    if (valueA < valueB) {
                        frindArray.swap(j, j + 1);
                        // Equal values go on to the next key; a pair equal on every key is never
                        // swapped, so the sort is stable.
                        break;
                    } else if (valueA > valueB) {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Fills the entry from the local player's current character and three equipped items; core
     * slots, VIP level and icon are not set here and keep their defaults.
     */
    private void update(GUserData uD) {
        userId = uD.getId();
        name = uD.getName();
        power = uD.getPower();
        GCharacter C = uD.getCurCharacter();
        characterId = C.getId();
        characterLevel = C.getLevel();
        characterStar = C.getStar();
        for (byte i = 0; i < 3; i++) {
            Equip E = uD.getEquip(i);
            equipId[i] = E.getId();

            equipLevel[i] = E.getLevel();
            equipStar[i] = E.getStar();
        }

        weekScore = uD.getWeekScore();
        highScore = uD.getHighScore();
        maxRank = uD.getMaxRank();
        goldMedal = uD.getGoldMedal();
        silverMedal = uD.getSilverMedal();
        bronzeMedal = uD.getBronzeMedal();

    }
    private void updateSendDate(Date sendTime) {
        setSendDate(sendTime);
    }


    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Maps the server record's names onto this class: capacity becomes power, teamer becomes
     * character, core quality becomes core star, endless week and max scores become week and high
     * score, and first, second and third become the medal counts.
     */
    private void update(FriendView uD) {
        userId = uD.getUserId();
        name = uD.getName();
        power = uD.getCapacity();
        characterId =  (short) uD.getTeamerId();
        characterLevel = uD.getTeamerLevel();
        characterStar = uD.getTeamerStat();
        equipId[0] = uD.getEquipmentId0();
        equipLevel[0] = uD.getLevel0();
        equipStar[0] = uD.getStar0();
        equipId[1] = uD.getEquipmentId1();
        equipLevel[1] = uD.getLevel1();
        equipStar[1] = uD.getStar1();
        equipId[2] = uD.getEquipmentId2();
        equipLevel[2] = uD.getLevel2();
        equipStar[2] = uD.getStar2();

        coreId[0] = uD.getCoreId0();
        coreLevel[0] = uD.getCoreLevel0();
        coreStar[0] = uD.getCoreQuality0();

        coreId[1] = uD.getCoreId1();
        coreLevel[1] = uD.getCoreLevel1();
        coreStar[1] = uD.getCoreQuality1();

        coreId[2] = uD.getCoreId2();
        coreLevel[2] = uD.getCoreLevel2();
        coreStar[2] = uD.getCoreQuality2();

        weekScore = uD.getEndlessWeekScore();
        highScore = uD.getEndlessMaxScore();
        maxRank = uD.getMaxRank();
        goldMedal = uD.getFirst();
        silverMedal = uD.getSecond();
        bronzeMedal = uD.getThird();
        vipLvl = uD.getVipLevel();
        iconid = uD.getPhoto();
    }


    public int getVipLvl() {
        return vipLvl;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public int getIconid() {
        return iconid;
    }

    public void setIconid(int iconid) {
        this.iconid = iconid;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getPower() {
        return power;
    }

    public short getCharacterId() {
        return this.characterId;
    }

    public int getCharacterLevel() {
        return this.characterLevel;
    }

    public byte getCharacterStar() {
        return this.characterStar;
    }

    public Equip getEquip(byte slot) {
        // Builds a new Equip on each call from the stored slot values with experience 0; slot must
        // be 0 to 2.
        Equip equip = new Equip(equipId[slot]);
        equip.setStarLevelExp(equipStar[slot], equipLevel[slot], 0);
        return equip;
    }

    public Core getCore(byte slot) {
        if (coreId[slot] == -1) {return null;}
        Core core = new Core(coreId[slot]);
        core.setStarLevelExp(coreStar[slot], coreLevel[slot], 0);
        return core;
    }

    public int getWeekScore() {
        return weekScore;
    }

    public int getHighScore() {
        return highScore;
    }

    public int getMaxRank() {
        return maxRank;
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
}
