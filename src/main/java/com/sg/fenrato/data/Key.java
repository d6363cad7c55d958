/*
 * Carries one key amount, built from an int or from the split text.
 */
package com.sg.fenrato.data;

/**
 * 钥匙 award: "Key@amount".
 */
public class Key extends AwardData
{
    private int amount;

    public Key(int amount)
    {
        this.amount = amount;
    }

    public Key(String[] datas)
    {
        super(datas);
        // datas[1] holds the amount.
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
