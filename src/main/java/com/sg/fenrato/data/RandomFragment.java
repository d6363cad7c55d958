/*
 * Carries one int value, built directly or parsed from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 随机碎片 award: "RandomFragment@value".
 */
public class RandomFragment extends AwardData
{
    private int value;

    public RandomFragment(int value)
    {
        this.value = value;
    }

    public RandomFragment(String[] datas)
    {
        super(datas);
        // The value is read from datas[1]; a one-element array throws.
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
