/*
 * Holds one drop table and rolls it in one of two modes. In justOne mode a single roll picks at
 * most one item from cumulative percentage bands. Otherwise each item is rolled on its own.
 * Results go into one static Array that is cleared on every getDrops call. The table is serialized
 * as an int count, then id, num and percent for each item, then justOne. A count of 0 stands for
 * no table.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 掉落*/
public class GDropGoodsData {
    public static class DropItem{
        /**掉落id*/
        private int id;

        /**掉落数量*/
        private int num;

        /**掉落百分比*/
        private float percent;

        /**是否已经掉落*/
        private boolean droped;

        public void setId(int value){
            id = value;
        }

        public int getId(){
            return id;
        }

        public void setNum(int value){
            num = value;
        }

        public int getNum(){
            return num;
        }

        public void setPercent(float value){
            percent = value;
        }

        public float getPercent(){
            return percent;
        }

        public DropItem(){}

        public DropItem(int id, int num,float percent){
            this.id = id;
            this.num = num;
            this.percent = percent;
        }

        /**
         * 随概率获取掉落物品*/
        private boolean getRandom(){
            float rand = MathUtils.random();
            rand *= 100;
            // MathUtils.random() lies in [0, 1), so a percent of 25 succeeds about a quarter of
            // the time, and 100 or more always succeeds.
            return rand < percent;
        }

    }

    DropItem[] items;

    /**是否只掉落1个物品*/
    boolean justOne;

    public void setJustOne(boolean value){
        justOne = value;
    }

    public boolean isJustOne(){
        return justOne;
    }

    public void setItems(DropItem[] value){
        items = value;
    }

    public DropItem[] getItems(){
        return items;
    }

    public GDropGoodsData(){}

    public void reset(){
        // Clears the dropped flags so justOne rolls can pick items again.
        for(DropItem item : items){
            item.droped = false;
        }
    }

    /**
     * One instance is shared by all tables, so the returned Array is overwritten by the next
     * getDrops call on any table.
     */
    private static Array<DropItem> dropArray = new Array<DropItem>();

    public Array<DropItem> getDrops(){
        dropArray.clear();

        if(justOne){
            //掉出一个物品的概率

            float start = 0.0f;
            // With percents 20 and 30, the bands are [0, 20) and [20, 50). r = 35 picks the second
            // item, and r = 70 picks nothing. An item already dropped still takes up its band, so
            // a roll landing there returns nothing.
            float r = MathUtils.random() * 100;
            DropItem item;
            for(int i=0;i<items.length;i++){
                item = items[i];
                if(!item.droped && r >= start && r < start + item.percent){
                    dropArray.add(item);
                    item.droped = true;
                    break;
                }
                start += item.percent;
            }
        }else{
            //只返回本次随机生成的掉落的物品
            for(int i=0;i<items.length;i++){
                // droped is set here but not checked in this branch, so an item can be returned on
                // every call.
                if(items[i].getRandom()){
                    dropArray.add(items[i]);
                    items[i].droped = true;
                }
            }
        }

        return dropArray;
    }

    /**
     * 从流中读取GDropGoodsData
     * @return 没有掉落物品时返回null*/
    public static GDropGoodsData read(DataInputStream dis) throws IOException {
        int len = dis.readInt();
        // A count of 0 stops the read before justOne, matching write, which emits only the 0 for
        // an empty table.
        if(len == 0){
            return null;
        }

        GDropGoodsData drop = new GDropGoodsData();
        DropItem[] items = new DropItem[len];

        for(int i=0;i<len;i++){
            items[i] = new DropItem();
            items[i].id = dis.readInt();
            items[i].num = dis.readInt();
            items[i].percent = dis.readFloat();
        }
        drop.setItems(items);

        drop.justOne = dis.readBoolean();
        return drop;
    }

    public static void write(DataOutputStream dos,GDropGoodsData drop) throws IOException {
        if(drop == null || drop.items == null || drop.items.length == 0){
            dos.writeInt(0);
        }else{
            // Field order must stay in step with read.
            dos.writeInt(drop.items.length);

            for(DropItem item : drop.items){
                dos.writeInt(item.id);
                dos.writeInt(item.num);
                dos.writeFloat(item.percent);
            }

            dos.writeBoolean(drop.justOne);
        }
    }
}
