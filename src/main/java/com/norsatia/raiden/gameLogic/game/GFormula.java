/*
 * Holds the player experience curve and a table of enemy stat formulas. getTotalExp(n) is the
 * running sum of getExp from level 2 to n: levels 2 and 3 need 80 and 166, which gives 246 in
 * total. The enemy table stays null until loadEnemyFormula reads it from a stream.
 */
package com.norsatia.raiden.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

public class GFormula {
    /**
     * 显示下一级所需经验*/
    public static int getNextExp(int curLevel, int curExp) {
        // Level 1 with 30 exp gives 80 - 30 = 50.
        return getExp(curLevel + 1) - curExp;
    }

    /**
     *	升到下一级所需经验，按下一级经验值的80%计算
     *  */
    public static int getCoreNextExp(int curLevel, int curExp) {
        // Level 1 with 10 exp gives (int)(64 - 10) = 54. The float is truncated toward zero.
        float curToNext = getExp(curLevel + 1) * 0.8f;
        return (int) (curToNext - curExp);
    }

    /**
     * 从当前等级和经验升到指定等级还需的总经验*/
    public static int getTotalExp(int curLevel, int curExp, int level) {
        if(curLevel >= level || level < 2){
            return 0;
        }
        // Level 2 with 50 exp aiming at level 3 gives 246 - 80 - 50 = 116, floored at 0.
        return Math.max(0, getTotalExp(level) - getTotalExp(curLevel) - curExp);
    }

    /**
     * 某一级需要的经验值
     * 公式：3*n*n + 71*n - 74，2级以下为0
     * */
    public static int getExp(int level) {
        if (level >= 2) {
            return 3*level*level + 71*level - 74;
        }
        return 0;
    }

    /**
     * 获得从0级到某一级所需的经验*/
    public static int getTotalExp(int level) {
        if(level >= 2){
            return level * (level * level + level * 37 - 38);
        }
        return 0;
    }

    private static EnemyFormula[] enemyFormula;

    public static EnemyFormula getEnemyFormula(int level){
        if(enemyFormula == null){
            return null;
        }
        // Indexed directly by level, so a level beyond the loaded table throws
        // ArrayIndexOutOfBoundsException.
        return enemyFormula[level];
    }

    public static class EnemyFormula {
        int baseLv;
        int baseAttack;
        int deltaAttack1;
        int deltaAttack2;
        int baseHp;
        int deltaHp1;
        int deltaHp2;
        int baseScore;
        short gemS;
        short gemM;
        short gemL;

        public int getAttack(int lv) {
            int level = lv - baseLv;
            // Each term is divided by 10 with truncation: baseLv 10, lv 13, deltaAttack2 5 and
            // deltaAttack1 20 add 9 * 5 / 10 + 3 * 20 / 10 = 4 + 6.
            return baseAttack + level * level * deltaAttack2 / 10 + level * deltaAttack1 / 10;
        }

        public int getHp(int lv) {
            int level = lv - baseLv;
            return baseHp + level * level * deltaHp2 / 10 + level * deltaHp1 / 10;
        }

        public int getScore() {
            return baseScore;
        }

        public short getGemS(){
            return gemS;
        }

        public short getGemM(){
            return gemM;
        }

        public short getGemL(){
            return gemL;
        }

        /**
         * Reads eight ints and then three shorts, in field order.
         */
        public void loadData(DataInputStream dis) throws IOException{
            baseLv = dis.readInt();
            baseAttack = dis.readInt();
            deltaAttack1 = dis.readInt();
            deltaAttack2 = dis.readInt();
            baseHp = dis.readInt();
            deltaHp1 = dis.readInt();
            deltaHp2 = dis.readInt();
            baseScore = dis.readInt();
            gemS = dis.readShort();
            gemM = dis.readShort();
            gemL = dis.readShort();
        }

    }

    public static void loadEnemyFormula(DataInputStream dis) {

        // An IOException is swallowed, so the table can be left with null entries after the point
        // where reading failed.
        try{
            short len = dis.readShort();
            enemyFormula = new EnemyFormula[len];
            for(int i=0;i<len;i++){
                enemyFormula[i] = new EnemyFormula();
                enemyFormula[i].loadData(dis);
            }
        } catch (IOException e) {

        }
    }
}
