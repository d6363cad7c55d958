/*
 * Carries one int value, built directly or parsed from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 随机资源 award: "RandomResource@value".
 */
public class RandomResource extends AwardData
{
    private int value;

    public RandomResource(int value)
    {
        this.value = value;
    }

    public RandomResource(String[] datas)
    {
        super(datas);
        // datas[1] is the only part read here.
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
