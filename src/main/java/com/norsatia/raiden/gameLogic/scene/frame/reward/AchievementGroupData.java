/*
 * Loads achievement groups and their entries from binary data into one static list and lets
 * callers step from an entry to the next one in its group. The group loader must run before
 * AchieveData.loadDb, because each entry is placed by using its groupId as a position in
 * groupDatas, so group ids must match list positions from 0 upward. Within a group, nextData
 * likewise treats an entry's id as its position. Both loaders handle an IOException by printing it
 * and keep whatever they read up to that point.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AchievementGroupData {

    /**
     * Returns the entry after cur in its group, or null when cur is the last. Example: in a group
     * with 5 entries, cur id 3 gives the entry at index 4, and id 4 gives null.
     */
    public static AchieveData nextData(AchieveData cur){
        if(cur.getId() >= groupDatas.get(cur.getGroupId()).getDatas().size()-1) return null;
        return groupDatas.get(cur.getGroupId()).getDatas().get(cur.getId()+1);
    }

    private static ArrayList<AchievementGroupData> groupDatas = new ArrayList<>();

    public static ArrayList<AchievementGroupData> getGroupDatas() {
        return groupDatas;
    }

    public static void setGroupDatas(ArrayList<AchievementGroupData> achievementMission) {
        AchievementGroupData.groupDatas = achievementMission;
    }

    private int groupId;
    private String title;
    private ArrayList<AchieveData> datas;

    public AchievementGroupData(){
        datas = new ArrayList<>();
    }

    public ArrayList<AchieveData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AchieveData> datas) {
        this.datas = datas;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stream layout: a short group count, then per group a byte id and a title stored as a short
     * byte length followed by that many UTF-8 bytes. Groups are appended, not replaced, so a
     * second call adds to the list.
     */
    public static void loadDb(DataInputStream dis){
        try {
            AchievementGroupData achieve;
            short groupCount = dis.readShort();
            byte[] stemp;
            short stemps;
            for(int i=0; i<groupCount; i++){
                achieve = new AchievementGroupData();
                achieve.setGroupId(dis.readByte());//groupId
                stemps = dis.readShort();//title
                stemp = new byte[stemps];
                dis.readFully(stemp);
                achieve.setTitle(new String(stemp, "UTF-8"));
                groupDatas.add(achieve);
            }
            // The completion array gets one slot per group read from this stream, not per group
            // already in the list.
            GUserData.achievementComplete = new int[groupCount];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class AchieveData{
        private int id;
        private int groupId;
        private int rewardType;
        private int rewardNum;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String detail;
        private float progress;
        private int state = 1;

        /**
         * Private, so entries are only created by loadDb below.
         */
        private AchieveData(){
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Each record holds a byte group id, a byte id, a byte reward type and a byte reward
         * number, then detail and title as short-length UTF-8 strings. readByte is signed, so each
         * of those four fields lies in -128 to 127. Entries join their group in stream order, so
         * ids must arrive in ascending order for nextData to match them.
         */
        public static void loadDb(DataInputStream dis){
            try {
                AchieveData achieve;
                byte[] stemp;
                short stemps;
                short count = dis.readShort();
                for(int i=0; i<count; i++){
                    achieve = new AchieveData();
                    achieve.setGroupId(dis.readByte());//groupId
                    achieve.setId(dis.readByte());//id
                    achieve.setRewardType(dis.readByte());//rewardtype
                    achieve.setRewardNum(dis.readByte());//rewardnum
                    stemps = dis.readShort();//detail
                    stemp = new byte[stemps];
                    dis.readFully(stemp);
                    achieve.setDetail(new String(stemp, "UTF-8"));
                    stemps = dis.readShort();//title
                    stemp = new byte[stemps];
                    dis.readFully(stemp);
                    achieve.setTitle(new String(stemp, "UTF-8"));
                    // Throws an index error if the group id has no loaded group at that position.
                    groupDatas.get(achieve.getGroupId()).getDatas().add(achieve);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
