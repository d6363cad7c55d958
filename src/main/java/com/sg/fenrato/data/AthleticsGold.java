/*
 * Carries an int amount of arena gold, built either from the value itself or from the split award
 * text.
 */
package com.sg.fenrato.data;

/**
 * 竞技场金币 award: "AthleticsGold@athleticsGold".
 */
public class AthleticsGold extends AwardData
{
    private int athleticsGold;

    public AthleticsGold(int athleticsGold)
    {
        this.athleticsGold = athleticsGold;
    }

    public AthleticsGold(String[] datas)
    {
        super(datas);
        // datas[0] is skipped here; the gold amount is parsed from datas[1].
        athleticsGold = (Integer) toValue(int.class, datas[1]);
    }

    public int getAthleticsGold()
    {
        return athleticsGold;
    }

    @Override
    public String toString()
    {
        return toString(athleticsGold);
    }
}
