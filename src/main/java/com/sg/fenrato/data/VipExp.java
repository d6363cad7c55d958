/*
 * Carries one VIP experience value, built from an int or from the split text.
 */
package com.sg.fenrato.data;

/**
 * VIP经验 award: "VipExp@value".
 */
public class VipExp extends AwardData
{
    private int value;

    public VipExp(int value)
    {
        this.value = value;
    }

    public VipExp(String[] datas)
    {
        super(datas);
        // datas[1] holds the value.
        value = (Integer) toValue(int.class, datas[1]);
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return toString(value);
    }
}
