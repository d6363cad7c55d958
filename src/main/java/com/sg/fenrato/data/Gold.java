/*
 * Carries one gold amount, built from an int or from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 金币 award: "Gold@gold".
 */
public class Gold extends AwardData
{
    private int gold;

    public Gold(int gold)
    {
        this.gold = gold;
    }

    public Gold(String[] datas)
    {
        super(datas);
        // The gold value is taken from datas[1].
        gold = (Integer) toValue(int.class, datas[1]);
    }

    public int getGold()
    {
        return gold;
    }

    @Override
    public String toString()
    {
        return toString(gold);
    }
}
