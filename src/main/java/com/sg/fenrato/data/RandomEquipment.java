/*
 * Carries one int value, built directly or parsed from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 随机装备 award: "RandomEquipment@value".
 */
public class RandomEquipment extends AwardData
{
    private int value;

    public RandomEquipment(int value)
    {
        this.value = value;
    }

    public RandomEquipment(String[] datas)
    {
        super(datas);
        // datas[0] is not read here; the value comes from datas[1].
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
