/*
 * Carries a type and a value, read from the split text in that order and written back in the same
 * order.
 */
package com.sg.fenrato.data;

/**
 * 无尽道具 award: "EndlessGoods@type@value".
 */
public class EndlessGoods extends AwardData
{
    private int type;
    private int value;

    public EndlessGoods(int type, int value)
    {
        this.type = type;
        this.value = value;
    }

    public EndlessGoods(String[] datas)
    {
        super(datas);
        type = (Integer) toValue(int.class, datas[1]);
        // datas[2] is required; an array of length 2 throws ArrayIndexOutOfBoundsException.
        value = (Integer) toValue(int.class, datas[2]);
    }

    public int getType()
    {
        return type;
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return toString(type, value);
    }
}
