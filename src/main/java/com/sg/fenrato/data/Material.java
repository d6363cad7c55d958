/*
 * Carries a material id and amount, plus an optional increment id that stays 0 when the text has
 * only three parts. Only incrementId can be changed after construction.
 */
package com.sg.fenrato.data;

/**
 * 材料 award: "Material@materialId@amount@incrementId".
 */
public class Material extends AwardData
{
    private int materialId;
    private int amount;
    private int incrementId;

    public Material(int materialId, int amount)
    {
        this.materialId = materialId;
        this.amount = amount;
    }

    public Material(String[] datas)
    {
        super(datas);
        materialId = (Integer) toValue(int.class, datas[1]);
        amount = (Integer) toValue(int.class, datas[2]);
        // E.g. {"Material","7","2"} has length 3, so incrementId keeps its default 0.
        if (datas.length > 3) incrementId = (Integer) toValue(int.class, datas[3]);
    }

    public int getMaterialId()
    {
        return materialId;
    }

    public int getAmount()
    {
        return amount;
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
        // incrementId is always written, even when it is 0.
        return toString(materialId, amount, incrementId);
    }
}
