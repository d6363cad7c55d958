/*
 * Carries a day count and a date that may be null, with a setter only for the date.
 */
package com.sg.fenrato.data;

import java.util.Date;

/**
 * 月卡 award: "MonthlyCard@day@date".
 */
public class MonthlyCard extends AwardData
{
    private int day;
    private Date date;

    public MonthlyCard(int day, Date date)
    {
        this.day = day;
        this.date = date;
    }

    public MonthlyCard(String[] datas)
    {
        super(datas);
        day = (Integer) toValue(int.class, datas[1]);
        // The literal text "null" gives a null date without calling toValue; any other text is
        // parsed as a Date.
        date = "null".equals(datas[2]) ? null : (Date) toValue(Date.class, datas[2]);
    }

    public int getDay()
    {
        return day;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    @Override
    public String toString()
    {
        return toString(day, date);
    }
}
