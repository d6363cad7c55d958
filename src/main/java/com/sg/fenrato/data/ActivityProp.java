/*
 * Carries an award with a type and an amount. The two values are read from the split text in that
 * order and written back in that order.
 */
package com.sg.fenrato.data;

/**
 * 活动道具（类型0为红包次数） award: "ActivityProp@type@amount".
 */
public class ActivityProp extends AwardData
{
    private int type;
    private int amount;

    public ActivityProp(int type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public ActivityProp(String[] datas)
    {
        super(datas);
        // datas[1] is the type and datas[2] the amount; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        type = (Integer) toValue(int.class, datas[1]);
        amount = (Integer) toValue(int.class, datas[2]);
    }

    public int getType()
    {
        return type;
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
