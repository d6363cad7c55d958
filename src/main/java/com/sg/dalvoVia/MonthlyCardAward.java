/*
 * Extends the session user's monthly card expiry by the card's day count. An expired card restarts
 * from today's 03:00 boundary, while an active card is extended from its current expiry. The new
 * expiry is written to the cached VIP entity and to the shared template, a clone of which supplies
 * the returned description.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.db.entity.UserVip;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Calendar;
import java.util.Date;

/**
 * 月卡
 * 
 */
public class MonthlyCardAward implements Award
{
    private MonthlyCard monthlyCard;
    /**
     * This is reassigned on every grant, so it holds no state between calls.
     */
    private Calendar calendar;

    /**
     * @param price
     * @param date
     *            未使用
     */
    public MonthlyCardAward(int price, Date date)
    {
        // The template's date starts as null and is filled by the first grant.
        monthlyCard = new MonthlyCard(price, null);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserVip userVip = DataManager.getUserVip(session);
        calendar = Calendar.getInstance();
        Date now = new Date();
        // The stored expiry must be non-null, because it is dereferenced by setTime and before.
        Date monthlyCard = userVip.getMonthlyCard();
        calendar.setTime(monthlyCard);

        // An active card keeps its remaining time. An expired one starts from the latest 03:00 at
        // or before now, so lapsed days are not credited.
        if (monthlyCard.before(now))
        {
            calendar.setTime(now);
            format(calendar); // 这个calendar代表现在凌晨3点的时间
        }
        calendar.add(Calendar.DAY_OF_MONTH, this.monthlyCard.getDay());
        Date time = calendar.getTime();
        userVip.setMonthlyCard(time);
        // The template's date is overwritten on every grant, so toString() afterwards reflects the
        // most recent grant's expiry.
        this.monthlyCard.setDate(time);

        MonthlyCard cloneMonthlyCard = (MonthlyCard) this.monthlyCard.clone();
        // The event records only a flag of 1, not the new date.
        event.addEventData("monthlyCard", 1);
        return cloneMonthlyCard.toString();
    }

    /**
     * Moves the calendar to the latest 03:00 at or before its time. For example, 01:30 on the 5th
     * goes back three hours to 22:30 on the 4th and then becomes 03:00 on the 4th, while 10:00 on
     * the 5th becomes 03:00 on the 5th.
     */
    public Calendar format(Calendar calendar)
    {
        calendar.add(Calendar.HOUR_OF_DAY, -3);
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public String toString()
    {
        return monthlyCard.toString();
    }

    @Override
    public boolean check(Session session)
    {
        return true;
    }
}
