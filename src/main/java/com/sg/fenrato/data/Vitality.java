/*
 * Carries one vitality amount, built from an int or from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 体力 award: "Vitality@amount".
 */
public class Vitality extends AwardData
{
    private int amount;

    public Vitality(int amount)
    {
        this.amount = amount;
    }

    public Vitality(String[] datas)
    {
        super(datas);
        // The amount is read from datas[1].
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
