/*
 * Carries one card amount, built from an int or from the split text.
 */
package com.sg.fenrato.data;

/**
 * 扫荡卡 award: "Card@amount".
 */
public class Card extends AwardData
{
    private int amount;

    public Card(int amount)
    {
        this.amount = amount;
    }

    public Card(String[] datas)
    {
        super(datas);
        // Reads datas[1]; an array of length 1 throws ArrayIndexOutOfBoundsException.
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
