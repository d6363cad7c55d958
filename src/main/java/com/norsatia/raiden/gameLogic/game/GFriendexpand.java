/*
 * Keeps a separate static list that pairs each friend's user id with a send date taken from
 * UserFriend records. The varargs updateData rebuilds the list, and the single-record overload
 * only changes the date on matching entries. Removal, lookup and sorting all work on the shared
 * list that getFrindArray returns.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserFriend;

import java.util.Date;

public class GFriendexpand
{
    public enum SortValue
    {
        WEEKSCORE,HIGHSCORE,POWER,MAXRANK,USERID
    };
    private static final SortValue[] sortOrder = new SortValue[]{SortValue.WEEKSCORE,SortValue.POWER};

    private static Array<GFriendexpand> expandfrindArray = new Array<GFriendexpand>();

    private int userId;
    private Date sendDate;

    public GFriendexpand(){

    }

    public static void updateData(UserFriend... friends)
    {
        expandfrindArray.clear();
        for(UserFriend friend: friends)
        {
            GFriendexpand friend1 = new GFriendexpand();
            friend1.update(friend);
            expandfrindArray.add(friend1);
        }
    }

    /**
     * A call with one UserFriend resolves to this fixed-arity overload rather than the varargs
     * one. It sets the date on every entry with that friend id and adds nothing if none matches.
     */
    public static void updateData(UserFriend friend)
    {
        for(GFriendexpand friend1: expandfrindArray)
        {
            if(friend1.getUserId()==friend.getFriendId())
            {
                friend1.setSendDate(friend.getSendTime());
            }
        }
    }

    public static void clearFriends()
    {
        expandfrindArray.clear();
    }

    /**
     * Removes the first entry with this id and returns its former index, or -1 when none matches.
     */
    public static int removeFriend(int friendId)
    {
        for(int i = 0;i < expandfrindArray.size;i++)
        {
            GFriendexpand friend = expandfrindArray.get(i);
            if(friend.getUserId()== friendId)
            {
                expandfrindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }

    public static void initFriendRank()
    {
        // Only sorts; unlike GFriend.initFriendRank it adds no entry for the current user.
        sort();
    }

    public static int friendCount()
    {
        return expandfrindArray.size;
    }

    public static Array<GFriendexpand> getFrindArray()
    {
        return expandfrindArray;
    }

    public static GFriendexpand getFriend(int index)
    {
        return expandfrindArray.get(index);
    }

    /**
     * 排序
     */
    private static void sort()
    {
        // Bubble sort over neighbouring pairs: the sortOrder keys are compared in turn and the
        // first one that differs decides. USERID takes the values reversed, so smaller ids move
        // ahead.
        for(int i = 0;i< expandfrindArray.size;i++)
        {
            for(int j = 0;j< expandfrindArray.size-i-1;j++)
            {
                GFriendexpand A = expandfrindArray.get(j);
                GFriendexpand B = expandfrindArray.get(j+1);

                int valueA = 0;
                int valueB = 0;

                // A key with no case leaves both values at 0, so the pair counts as equal on it
                // and the next key is tried; a pair equal on every key is not swapped.
                for(int k = 0;k< sortOrder.length;k++) {
                    switch (sortOrder[k]) {
                        case USERID:
                            valueA = B.getUserId();
                            valueB = A.getUserId();
                            break;
                    }

                    if(valueA < valueB){
                        expandfrindArray.swap(j, j + 1);
                        break;
                    }
                    else if(valueA > valueB){
                        break;
                    }
                }
            }
        }
    }


    private void update(GUserData uD)
    {
        userId = uD.getId();

    }
    private void updateSendDate(Date sendTime){
        setSendDate(sendTime);
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Takes the friend's id and the record's send time.
     */
    private void update(UserFriend uD)
    {
        userId = uD.getFriendId();
        sendDate=uD.getSendTime();

    }


    public int getUserId()
    {
        return userId;
    }


}
