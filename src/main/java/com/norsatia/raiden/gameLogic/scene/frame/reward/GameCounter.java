/*
 * Keeps a single shared table of game counters: row PUBLIC holds running totals and row TODAY
 * holds the current day's counts. The table is registered for the daily callback, which clears
 * only the TODAY row. Every registered CountListener receives the whole table after each
 * increment, after loading and after the daily reset. The table is saved and loaded as 200 ints in
 * a fixed row-major order.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.norsatia.raiden.gameLogic.game.GTimeManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GameCounter implements GTimeManager.DailyListener {
    private GameCounter() {}
    /**
     * Created before the static block below, so the instance is non-null when it registers for
     * daily resets.
     */
    private static GameCounter me = new GameCounter();
    static {
        GTimeManager.addDailyListener(me);
    }
    private ArrayList<CountListener> listeners = new ArrayList<>();

    public void addListener(CountListener l) {
        listeners.add(l);
    }

    public void removeListener(CountListener l) {
        listeners.remove(l);
    }

    /**
     * Clears every listener; the argument is ignored.
     */
    public void removeAllListener(CountListener l) {
        listeners.clear();
    }

    public static GameCounter getInstance() {
        return me;
    }

    public interface CountListener {
        void handle(int[][] count);
    }

    /**
     * Static and shared by all callers. It is indexed [PUBLIC or TODAY][counter], with 100 slots
     * per row, of which indexes 0 to 7 are named below.
     */
    private static int[][] count = new int[2][100];
    //counter index
    public static int CHUANGGUAN = 0;
    public static int WUJIN = 1;
    public static int ZBJINJIE = 2;
    public static int ZBSHENGJI = 3;
    public static int ZHANQIANBUJI = 4;
    public static int ZUANSHI = 5;
    public static int JINBI = 6;
    public static int BLACK_REFRESH = 7;
    //count index
    public static int PUBLIC = 0;
    public static int TODAY = 1;

    /**
     * Returns the live array, so writes through it change the counters directly.
     */
    public static int[][] getCount() {
        return count;
    }

    public int getPublicCount(int index) {
        return count[PUBLIC][index];
    }

    public int getTodayCount(int index) {
        return count[TODAY][index];
    }

    private void setPublicCount(int index, int count) {
        this.count[PUBLIC][index] = count;
    }

    private void setTodayCount(int index, int count) {
        this.count[TODAY][index] = count;
    }

    private void addPublicCount(int index, int count) {
        this.count[PUBLIC][index] += count;
    }

    /**
     * Adds to both today's count and the running total, then notifies with the full table. For
     * example, today 2 and total 10 for WUJIN become 3 and 11 after adding 1.
     */
    public void addTodayCount(int index, int count) {
        this.count[TODAY][index] += count;
        addPublicCount(index, count);
        for (CountListener l: listeners) {
            l.handle(this.count);
        }
    }

    public void addTodayCount(int index) {
        addTodayCount(index, 1);
    }

    public void resetPublic() {
        for (int i = 0; i < count[PUBLIC].length; i++) count[PUBLIC][i] = 0;
    }

    public void resetToday() {
        for (int i = 0; i < count[TODAY].length; i++) count[TODAY][i] = 0;
    }

    public void resetAll() {
        resetPublic();
        resetToday();
    }

    /**
     * Reads the same 2*100 ints in the same order writeData wrote them. Listeners are then
     * notified so they recompute from the restored values.
     */
    public void readData(DataInputStream dis) throws IOException {
        for (int i = 0; i < count.length; i++) {
            for (int j = 0; j < count[i].length; j++) {
                count[i][j] = dis.readInt();
            }
        }
        for (CountListener l: listeners) {
            l.handle(count);
        }
    }

    public void writeData(DataOutputStream dos) throws IOException {
        for (int i = 0; i < count.length; i++) {
            for (int j = 0; j < count[i].length; j++) {
                dos.writeInt(count[i][j]);
            }
        }
    }

    @Override
    public void updateDaily() {
        resetToday();
        for (CountListener l: listeners) {
            l.handle(count);
        }
    }
}
