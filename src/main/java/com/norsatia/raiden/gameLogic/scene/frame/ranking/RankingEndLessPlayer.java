/*
 * Keeps one shared, static list of players for the endless-mode ranking. Each entry gives the
 * GFriend view of one FriendView record. updateData empties the list and refills it with one entry
 * per FriendView, in the order given. Each entry copies its fields once in update and afterwards
 * only returns them through the overridden getters. removeFriend, friendCount and getFriend then
 * work on that same list by position, and a private bubble sort can reorder it, highest first, by
 * the keys in sortOrder.
 */
package com.norsatia.raiden.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.item.Equip;

public class RankingEndLessPlayer extends GFriend {

    public static void initFriendRank() {

    }

    /**
     * Keys the sort can compare; USERID reads its operands swapped (f2 into e1, f1 into e2), so by
     * that key the order would be ascending while every other key orders descending.
     */
    public static enum SortValue{
        WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
    }

    /**
     * Keys tried in turn by sort: week score decides, and power breaks ties; entries equal on both
     * keep their relative order because no swap happens.
     */
    private static final SortValue sortOrder[] = {SortValue.WEEKSCORE, SortValue.POWER};

    private int userId;//用户id
    private String name;//昵称
    private int power;//战斗力
    private short characterId;
    private int characterLevel;
    private byte characterStar;
    /**
     * Slots 0 to 2 of the three equip arrays line up with the FriendView fields ending in 0, 1 and
     * 2, and getEquip reads the same slot from all three.
     */
    private short[] equipId = new short[3];//长度为3
    private int[] equipLevel = new int[3];
    private byte[] equipStar = new byte[3];
    private int weekScore;//周积分
    private int highScore;//历史积分
    private int maxRank;//最高排名
    private int goldMedal;
    private int silverMedal;
    private int bronzeMedal;//历史奖牌
    /**
     * Filled from the same FriendView capacity value as power, so the two are equal until setCap
     * changes this one.
     */
    private int cap;
    private int iocnId;
    private int vipLvl;
    private int endrank;
    public int getCap() {
        return cap;
    }
    public void setCap(int cap) {
        this.cap = cap;
    }
    /**
     * Shared by every caller of the static methods; getCharmfrindArray hands out this list object
     * itself, so changes made through it show here, and setCharmfrindArray swaps in a different
     * list object.
     */
    private static Array<RankingEndLessPlayer> endLessfrindArray = new Array<RankingEndLessPlayer>();

    /**
     * Varargs: calling with no arguments or an empty array leaves the list empty. Entries with the
     * same user id are not merged.
     */
    public static void updateData(FriendView... friendView){
        endLessfrindArray.clear();
        RankingEndLessPlayer friend;
        for(FriendView fv : friendView){
            friend = new RankingEndLessPlayer();
            friend.update(fv);
            endLessfrindArray.add(friend);
        }
    }

    public static void clearFriends(){
        endLessfrindArray.clear();
    }

    public static Array<RankingEndLessPlayer> getCharmfrindArray() {
        return endLessfrindArray;
    }

    public static void setCharmfrindArray(Array<RankingEndLessPlayer> charmfrindArray) {
        endLessfrindArray = charmfrindArray;
    }

    /**
     * Removes only the first entry with the given user id and returns the position it had, or -1
     * when none matches; entries after it shift down one place.
     */
    public static int removeFriend(int userid){
        for(int i=0;i<endLessfrindArray.size;i++){
            if(endLessfrindArray.get(i).getUserId() == userid){
                endLessfrindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }

    public static int friendCount(){
        return endLessfrindArray.size;
    }

    /**
     * Takes a position in the list, not a user id; valid values run from 0 to friendCount() - 1.
     */
    public static RankingEndLessPlayer getFriend(int id){
        return endLessfrindArray.get(id);
    }

    /**
     * Bubble sort in place: each pass walks adjacent pairs and swaps when the right one ranks
     * higher, comparing keys in sortOrder until one differs. Example: week scores 50 and 80 swap
     * so 80 comes first; for 50 and 50 it falls through to power, where 300 against 400 also
     * swaps.
     */
    private static void sort(){
        RankingEndLessPlayer f1, f2;
        int e1, e2;
        for(int i=0; i<endLessfrindArray.size; i++){
            for(int j=0; j<endLessfrindArray.size-i-1; j++){
                f1 = endLessfrindArray.get(j);
                f2 = endLessfrindArray.get(j+1);
                for(int k=0; k<sortOrder.length; k++){
                    switch(sortOrder[k]){
                        case WEEKSCORE:
                            e1 = f1.getWeekScore();
                            e2 = f2.getWeekScore();
                            break;
                        case HIGHSCORE:
                            e1 = f1.getHighScore();
                            e2 = f2.getHighScore();
                            break;
                        case POWER:
                            e1 = f1.getPower();
                            e2 = f2.getPower();
                            break;
                        case MAXRANK:
                            e1 = f1.getMaxRank();
                            e2 = f2.getMaxRank();
                            break;
                        case USERID:
                            e1 = f2.getUserId();
                            e2 = f1.getUserId();
                            break;
                        default:
                            e1 = 0;
                            e2 = 0;
                    }
                    // A difference in either direction ends the key loop for this pair; only equal
                    // values move on to the next key.
                    if(e1 < e2){
                        endLessfrindArray.swap(j, j+1);
                        break;
                    }
                    else if(e1 > e2) break;
                }
            }
        }
    }

    /**
     * Copies one FriendView into this entry; the character id is narrowed to short, so values
     * outside the short range would wrap.
     */
    private void update(FriendView friend){
        userId = friend.getUserId();
        name = friend.getName();
        power = friend.getCapacity();
        characterId = (short) friend.getTeamerId();
        characterLevel = friend.getTeamerLevel();
        characterStar = friend.getTeamerStat();
        equipId[0] = friend.getEquipmentId0();
        equipLevel[0] = friend.getLevel0();
        equipStar[0] = friend.getStar0();
        equipId[1] = friend.getEquipmentId1();
        equipLevel[1] = friend.getLevel1();
        equipStar[1] = friend.getStar1();
        equipId[2] = friend.getEquipmentId2();
        equipLevel[2] = friend.getLevel2();
        equipStar[2] = friend.getStar2();
        weekScore = friend.getEndlessWeekScore();
        highScore = friend.getEndlessMaxScore();
        maxRank = friend.getMaxRank();
        goldMedal = friend.getFirst();
        silverMedal = friend.getSecond();
        bronzeMedal = friend.getThird();
        cap = friend.getCapacity();
        vipLvl = friend.getVipLevel();
        iocnId = friend.getPhoto();
        endrank = friend.getEndlessRanking();
    }

    public int getEndrank() {
        return endrank;
    }

    public void setEndrank(int endrank) {
        this.endrank = endrank;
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

    /**
     * Builds a new Equip on each call from the stored slot, with exp always 0; type must be 0, 1
     * or 2, or the array access throws.
     */
    @Override
    public Equip getEquip(byte type){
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
