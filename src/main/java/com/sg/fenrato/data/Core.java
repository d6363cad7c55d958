/*
 * Carries a core award with an id, amount, level, quality and an optional increment id. Of these,
 * only level and incrementId can change after construction. toString() passes all five values back
 * in the order the String[] constructor reads them.
 */
package com.sg.fenrato.data;

/**
 * 天赋 award: "Core@coreId@amount@level@quality@incrementId".
 */
public class Core extends AwardData
{
    private short coreId;
    private int amount;
    private byte level;
    private byte quality;
    private int incrementId;

    /**
     * Leaves incrementId at its default 0.
     */
    public Core(short coreId, int amount, byte level, byte quality)
    {
        this.coreId = coreId;
        this.amount = amount;
        this.level = level;
        this.quality = quality;
    }

    public Core(String[] datas)
    {
        super(datas);
        // Each part is parsed to its field's own type: short, int, byte, byte.
        coreId = (Short) toValue(short.class, datas[1]);
        amount = (Integer) toValue(int.class, datas[2]);
        level = (Byte) toValue(byte.class, datas[3]);
        quality = (Byte) toValue(byte.class, datas[4]);
        // incrementId is optional: five parts such as {"Core","12","1","3","2"} fail the length
        // check, and incrementId stays 0.
        if (datas.length > 5) incrementId = (Integer) toValue(int.class, datas[5]);
    }

    public short getCoreId()
    {
        return coreId;
    }

    public int getAmount()
    {
        return amount;
    }

    public byte getLevel()
    {
        return level;
    }

    public void setLevel(byte level)
    {
        this.level = level;
    }

    public byte getQuality()
    {
        return quality;
    }

    public int getIncrementId()
    {
        return incrementId;
    }

    public void setIncrementId(int incrementId)
    {
        this.incrementId = incrementId;
    }

    @Override
    public String toString()
    {
        // incrementId is always included, so a Core read without one is written back with 0 as its
        // last value.
        return toString(coreId, amount, level, quality, incrementId);
    }
}
