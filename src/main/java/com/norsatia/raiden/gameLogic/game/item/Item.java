/*
 * Base type for everything the player can hold: a type code, a short id, a count and a flag, with
 * name, price, info, quality, bag insertion and string-row conversion supplied by subclasses. The
 * static factories turn a type code and id into a concrete subclass. parseItem builds items from
 * rows whose first two cells are the type and the id and then lets the subclass's parseValue read
 * the whole row, while toStringArray writes rows in the same order for the types that persist.
 * Icons come from getIcon, and the default icon is shared through one DefaultItem.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public abstract class Item implements Icon.IconInterface {

    /**
     * Type codes read by newItem. TYPE_DEFAULT, TYPE_ACTIVEPOINT, TYPE_CHARACTER and TYPE_PHOTO
     * have no case there, so newItem returns null for them.
     */
    public static final byte TYPE_DEFAULT = -1;
    public static final byte TYPE_EQUIP = 0;
    public static final byte TYPE_EXPITEM = 1;
    public static final byte TYPE_RESOURCE = 2;
    public static final byte TYPE_ENDLESSITEM = 3;
    public static final byte TYPE_CURRENCY = 4;
    public static final byte TYPE_KEY = 5;
    public static final byte TYPE_CHARACTERCHIP = 6;
    public static final byte TYPE_TREASURE = 7;
    public static final byte TYPE_CORE = 8;
    /** 活力之星 */
    public static final byte TYPE_ACTIVEPOINT = 9;
    public static final byte TYPE_CHARACTER = 10;
    public static final byte TYPE_PHOTO = 11;
    /** 礼品包 */
    public static final byte TYPE_GIFT = 12;

    /** 白 */
    public static final byte QUALITY_WHITE = 0;
    /** 绿 */
    public static final byte QUALITY_GREEN = 1;
    /** 蓝 */
    public static final byte QUALITY_BLUE = 2;
    /** 紫 */
    public static final byte QUALITY_PURPLE = 3;

    protected static int NUM_MAX = 999999;

    protected byte itemType;
    protected short id;
    protected int num = 1;
    /**
     * Defaults to -1 and is only stored and returned in this document.
     */
    protected int flag = -1;

    protected boolean bossRankUse = false;

    public abstract String getName();
    public abstract int getPrice();

    public abstract String getInfo();
    public abstract byte getQuality();

    public abstract boolean add2Bag();

    public byte getItemType(){
        return itemType;
    }
    public short getId(){
        return id;
    }

    /** 设置数量并不实际执行add2Bag() */
    public void setNum(int num){
        this.num = MathUtils.clamp(num,0,NUM_MAX);
        this.num = num;
    }

    public int getNum(){
        return num;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public abstract String[] toStringArray();

    public abstract void parseValue(String[] str) throws NumberFormatException;

    /**
     * Builds a new Icon on every call, so each caller gets its own actor to place on the stage.
     */
    @Override
    public Icon getIcon(char size) {
        Icon icon = new Icon(this);
        icon.setSize(size);
        return icon;
    }

    /**
     * 获取新icon，用于某些需要复制icon的情况，默认返回this.getIcon(size)，子类按需要修改
     */
    @Override
    public Icon getIconCopy(char size) {
        return getIcon(size);
    }

    /**
     * Only ExpItem, Equip and Core contribute, and each counts once regardless of its count. Any
     * other item adds 0, and an empty array gives 0.
     */
    public static int getTotalExp(Array<Item> items) {
        int totalExp = 0;
        for (Item item : items) {
            if (item instanceof ExpItem)
                totalExp += ((ExpItem) item).getExp();
            else if (item instanceof Equip)
                totalExp += ((Equip) item).getExp();
            else if (item instanceof Core)
                totalExp += ((Core) item).getExp();
        }
        return totalExp;
    }

    /**
     * Rows with an unknown type are skipped. Any NumberFormatException discards the whole list and
     * returns null instead of a partial result.
     */
    public static Array<Item> parseItem(String[][] datas) {

        try {
            Array<Item> items = new Array<Item>();
            for (String[] data : datas) {
                Item item = newItem(Byte.parseByte(data[0]), Integer.parseInt(data[1]));
                if (item == null)
                    continue;
                item.parseValue(data);
                items.add(item);
            }
            return items;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Equips and exp items are created one object per unit, so (TYPE_EQUIP, 5, 3) gives three
     * separate Equip objects and a number of zero or less gives an empty array. Every other type
     * gives one item holding the whole number.
     */
    public static Array<Item> newItems(int itemType, int itemID, int number) {
        Array<Item> items = new Array<Item>();

        if (itemType == TYPE_EQUIP || itemType == TYPE_EXPITEM) {
            for (int i = 0; i < number; i++) {
                items.add(newItem(itemType, itemID));
            }
        } else {
            Item item = newItem(itemType, itemID);
            item.setNum(number);
            items.add(item);
        }

        return items;
    }

    /**
     * Returns null for any type code without a case, so callers must check the result.
     */
    public static Item newItem(int itemType, int itemID) {
        Item item = null;
        switch (itemType) {
            case TYPE_EQUIP:
                item = new Equip(itemID);
                break;
            case TYPE_EXPITEM:
                item = new ExpItem(itemID);
                break;
            case TYPE_RESOURCE:
                item = new Resource(itemID);
                break;
            case TYPE_ENDLESSITEM:
                item = new EndlessItem(itemID);
                break;
            case TYPE_CURRENCY:
                item = new CurrencyItem(itemID);
                break;
            case TYPE_KEY:
                item = new KeyItem(itemID);
                break;
            case TYPE_CHARACTERCHIP:
                item = new CharacterChip(itemID);
                break;
            case TYPE_TREASURE:
                item = new TreasureItem(itemID);
                break;
            case TYPE_CORE:
                item = new Core(itemID);
                break;
            case TYPE_GIFT:
                item = new CurrencyItem(6);
                break;
        }
        return item;
    }

    /**
     * Shared by every getDefaultIcon call. Going through getIconCopy lets DefaultItem decide
     * whether to copy.
     */
    private static DefaultItem defaultItem=new DefaultItem();

    public static Icon getDefaultIcon(char size){
        return defaultItem.getIconCopy(size);
    }

}
