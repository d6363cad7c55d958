/*
 * Carries one amount award, built from an int or from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 活跃点 award: "Achievement@amount".
 */
public class Achievement extends AwardData
{
    private int amount;

    public Achievement(int amount)
    {
        this.amount = amount;
    }

    public Achievement(String[] datas)
    {
        super(datas);
        // datas[0] is not read here; the amount comes from datas[1].
        amount = (Integer) toValue(int.class, datas[1]);
    }

    public int getAmount()
    {
        return amount;
    }

    @Override
    public String toString()
    {
        return toString(amount);
    }
}
