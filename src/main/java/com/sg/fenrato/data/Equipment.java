/*
 * Carries an equipment award: id, amount, level and an optional increment id. Only equipId and
 * incrementId have setters. toString() writes all four values in the order the String[]
 * constructor reads them.
 */
package com.sg.fenrato.data;

/**
 * 装备 award: "Equipment@equipId@amount@level@incrementId".
 */
public class Equipment extends AwardData
{
    private int equipId;
    private int amount;
    private int level;
    private int incrementId;

    /**
     * incrementId is left at 0 here.
     */
    public Equipment(int equipId, int amount, int level)
    {
        this.equipId = equipId;
        this.amount = amount;
        this.level = level;
    }

    public Equipment(String[] datas)
    {
        super(datas);
        equipId = (Integer) toValue(int.class, datas[1]);
        amount = (Integer) toValue(int.class, datas[2]);
        level = (Integer) toValue(int.class, datas[3]);
        // With only four parts, e.g. {"Equipment","5","1","3"}, the check fails and incrementId
        // stays 0.
        if (datas.length > 4) incrementId = (Integer) toValue(int.class, datas[4]);
    }

    public int getEquipId()
    {
        return equipId;
    }

    public void setEquipId(int equipId)
    {
        this.equipId = equipId;
    }

    public int getAmount()
    {
        return amount;
    }

    public int getLevel()
    {
        return level;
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
        // incrementId is always written, so a value read without one comes back with 0 appended.
        return toString(equipId, amount, level, incrementId);
    }
}
