/*
 * Carries a team member id as a byte and a level as an int, both fixed after construction.
 */
package com.sg.fenrato.data;

/**
 * 队员 award: "Teamer@teamerId@level".
 */
public class Teamer extends AwardData
{
    private byte teamerId;
    private int level;

    public Teamer(byte teamerId, int level)
    {
        this.teamerId = teamerId;
        this.level = level;
    }

    public Teamer(String[] datas)
    {
        super(datas);
        // The id is parsed as a byte, so it must lie within -128..127.
        teamerId = (Byte) toValue(byte.class, datas[1]);
        level = (Integer) toValue(int.class, datas[2]);
    }

    public byte getTeamerId()
    {
        return teamerId;
    }

    public int getLevel()
    {
        return level;
    }

    @Override
    public String toString()
    {
        return toString(teamerId, level);
    }
}
