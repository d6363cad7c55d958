/*
 * Loads point-earning tasks and reward tiers from a JSON file and keeps them in static lists. Each
 * task listens to GameCounter and mirrors today's count for its type, capped at its maximum. Every
 * change re-checks all tiers against the summed points. Tier states are mirrored into a five-slot
 * array indexed by tier id, which is what readState and writeState persist. initHuoYue copies that
 * array back into the tiers after loading.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.gameLogic.game.item.Item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HuoYueUtil {

    /**
     * Slot n belongs to the tier whose id is n, so tier ids must fall in 0 to 4.
     */
    private static int[] states = new int[5];
    private static ArrayList<ActiveTask> tasks = new ArrayList<>();
    private static ArrayList<ActiveExchange> rewards = new ArrayList<>();

    /**
     * Needs loadData to have created at least five tiers. readState must run before this call, or
     * the tiers receive the default zeros.
     */
    public static void initHuoYue() {
        for (int i = 0; i < states.length; i++) {
            rewards.get(i).setState(states[i]);
        }
    }

    public static ArrayList<ActiveTask> getTasks() {
        return tasks;
    }

    public static ArrayList<ActiveExchange> getRewards() {
        return rewards;
    }

    /**
     * Element 0 of the JSON array holds the tasks, and element 1 holds the reward tiers.
     */
    public static void loadData() {
        JsonReader reader = new JsonReader();
        JsonValue json = reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/huoyue.json"));
        loadTask(json.get(0));
        loadRewards(json.get(1));
    }

    private static void loadTask(JsonValue tasks) {
        for (int i = 0; i < tasks.size; i++) {
            JsonValue task = tasks.get(i);
            // Each task entry is [type, challengeMax, activePoint, intro]. Constructing a task
            // also registers it with GameCounter, so loading twice doubles the listeners.
            HuoYueUtil.tasks.add(new ActiveTask(task.getInt(0), task.getInt(1), task.getInt(2), task.getString(3)));
        }
    }

    private static void loadRewards(JsonValue rewards) {
        for (int i = 0; i < rewards.size; i++) {
            JsonValue reward = rewards.get(i);
            int id = reward.getInt(0);
            int condition = reward.getInt(1);
            // Each tier entry is [id, points needed, list of item triples].
            JsonValue items = reward.get(2);

            ArrayList<Array<Item>> list = new ArrayList<>();
            for (int j = 0; j < items.size; j++) {
                JsonValue item = items.get(j);
                list.add(Item.newItems(item.getInt(0), item.getInt(1), item.getInt(2)));
            }
            HuoYueUtil.rewards.add(new ActiveExchange(id, condition, list));
        }
    }

    /**
     * Clears only the saved array. The tiers' own state fields keep their values until setState or
     * checkState writes them.
     */
    public static void resetState() {
        for (int i = 0; i < states.length; i++) states[i] = 0;
    }

    public static void readState(DataInputStream dis) throws IOException {
        for (int i = 0; i < states.length; i++) states[i] = dis.readInt();
    }

    public static void writeState(DataOutputStream dos) throws IOException {
        for (int i: states) dos.writeInt(i);
    }

    static class ActiveExchange {
        private int id;
        private int condition;
        private ArrayList<Array<Item>> rewards = new ArrayList<>();
        private int state;

        public ActiveExchange(int id, int condition, ArrayList<Array<Item>> rewards) {
            this.id = id;
            this.condition = condition;
            this.rewards = rewards;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
            // Writes through to the shared array so the next writeState saves this value.
            HuoYueUtil.states[id] = state;
        }

        /**
         * Below the condition the state drops to 0. A state of 0 that meets the condition becomes
         * 1. Any other state, such as one set through setState, is kept while the points still
         * meet the condition.
         */
        public void checkState() {
            if (pointCount() < condition) state = 0;
            if (state == 0 && pointCount() >= condition) state = 1;
            HuoYueUtil.states[id] = state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public ArrayList<Array<Item>> getRewards() {
            return rewards;
        }

        public void setRewards(ArrayList<Array<Item>> rewards) {
            this.rewards = rewards;
        }

        public String getRewardInfo() {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < rewards.size(); i++) {
                for (int j = 0; j < rewards.get(i).size; j++) {
                    // Stops at the first item of type 7 in a group, leaving it and the rest of
                    // that group out of the text.
                    if (rewards.get(i).get(j).getItemType() == 7) break;
                    buffer.append(rewards.get(i).get(j).getName() +
                            "*" + rewards.get(i).get(j).getNum() + ",");
                }
            }
            // Removes the trailing comma. If nothing was appended the index is -1, and
            // StringBuffer throws.
            return buffer.deleteCharAt(buffer.length() - 1).toString();
        }

        public void addReward2Bag() {
            for (Array<Item> items: rewards) {
                for (Item item: items) {
                    item.add2Bag();
                }
            }
        }

    }

    static class ActiveTask implements GameCounter.CountListener {
        private int type;
        private int challengeMax;
        private int activePoint;
        private String intro;
        private int curTime = 0;

        public ActiveTask(int type, int challengeMax, int activePoint, String intro) {
            this.type = type;
            this.challengeMax = challengeMax;
            this.activePoint = activePoint;
            this.intro = intro;
            // curTime stays 0 until the first counter event: an increment, a load, or the daily
            // reset.
            GameCounter.getInstance().addListener(this);
            GameCounter.getInstance();
        }

        public int getCurTime() {
            return curTime;
        }

        private void setCurTime(int curTime) {
            // Caps progress at challengeMax, so a count of 5 with a maximum of 3 stores 3. Every
            // tier is then re-checked.
            if (curTime <= challengeMax) this.curTime = curTime;
            else this.curTime = challengeMax;
            updateRewards();
        }

        private void updateRewards() {
            // ActiveTask has no rewards field, so this is HuoYueUtil's static tier list.
            for (ActiveExchange exchange: rewards) {
                exchange.checkState();
            }
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChallengeMax() {
            return challengeMax;
        }

        public void setChallengeMax(int challengeMax) {
            this.challengeMax = challengeMax;
        }

        public int getActivePoint() {
            return activePoint;
        }

        public void setActivePoint(int activePoint) {
            this.activePoint = activePoint;
        }

        @Override
        public void handle(int[][] count) {
            updateData(count);
        }

        private void updateData(int[][] count) {
            // Maps the task type to today's counters. Type 2 sums the two equipment counters, and
            // other types never update curTime, so it stays 0.
            switch (type) {
                case 0:
                    setCurTime(count[GameCounter.TODAY][GameCounter.CHUANGGUAN]);
                    break;
                case 1:
                    setCurTime(count[GameCounter.TODAY][GameCounter.WUJIN]);
                    break;
                case 2:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZBJINJIE]+count[GameCounter.TODAY][GameCounter.ZBSHENGJI]);
                    break;
                case 3:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZHANQIANBUJI]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sums activePoint*curTime over all tasks. For example, a task worth 5 done twice plus one
     * worth 10 done once gives 20.
     */
    public static int pointCount() {
        int point = 0;
        for (ActiveTask task: tasks) {
            point += (task.getActivePoint()*task.getCurTime());
        }
        return point;
    }

}
