/*
 * Carries a fragment type and amount. The type can be changed afterwards through setType, but the
 * amount cannot.
 */
package com.sg.fenrato.data;

/**
 * 队员碎片 award: "Fragment@type@amount".
 */
public class Fragment extends AwardData
{
    private int type;
    private int amount;

    public Fragment(int type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public Fragment(String[] datas)
    {
        super(datas);
        type = (Integer) toValue(int.class, datas[1]);
        // Parts are read in order: type from datas[1], amount from datas[2].
        amount = (Integer) toValue(int.class, datas[2]);
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getAmount()
    {
        return amount;
    }

    @Override
    public String toString()
    {
        return toString(type, amount);
    }
}
