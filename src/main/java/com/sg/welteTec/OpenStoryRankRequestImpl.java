/*
 * Unlocks the next story chapter. It accepts only the chapter right after the unlocked one, spends
 * the player's keys against the chapter's key price and charges 10 diamonds for each key still
 * missing, then records the new chapter. Any diamond spend is reported as "diamond" event data.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserStory;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.OpenStoryRankRequest;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;

/**
 * 开启章节：用钥匙解锁下一章，钥匙不足的部分每把 10 钻石
 */
public class OpenStoryRankRequestImpl extends OpenStoryRankRequest {

    /** Stages per chapter; stage ids start at 1. */
    private static final int CHAPTER_RANK = 8;
    /** Diamonds paid for each missing key. */
    private static final int KEY_DIAMOND = 10;

    @Override
    public HandleResult requestHandle(long userId, byte chapter) {
        UserSession session = SessionManager.getSession(userId);
        if (session == null) {
            return error(ResponseState.USER_NOT_EXIST);
        }
        UserStory userStory = DataManager.getUserStory(session);
        UserData userData = DataManager.getUserData(session);
        // Example: with chapter 2 unlocked only 3 is accepted, so chapters cannot be skipped or
        // opened twice.
        if (chapter != userStory.getStoryUnlockChapter() + 1) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        StaticStoryChapterLock lock = DataManager.getStaticStoryChapterLock().get(chapter);
        if (lock == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        RequestEvent event = new RequestEvent(session);
        int keys = userStory.getKeyAmount();
        // Example: the lock needs 5 keys and the player has 2, so missing is 3 and costs 30
        // diamonds. With 7 keys, missing is 0 and 2 keys remain.
        int missing = Math.max(0, lock.getKeyAmount() - keys);
        if (missing > 0) {
            int diamond = missing * KEY_DIAMOND;
            if (userData.getDiamond() < diamond) {
                return error(ResponseState.DIAMOND_NOT_ENOUGH);
            }
            userData.setDiamond(userData.getDiamond() - diamond);
            event.addEventData("diamond", diamond);
        }
        // Subtracts only the keys the player actually had toward the price, so the count never
        // goes below zero: 2 - (5 - 3) = 0.
        userStory.setKeyAmount((short) (keys - (lock.getKeyAmount() - missing)));
        userStory.setStoryUnlockChapter(chapter);
        return success(event, userStory.toString(), userData.toString());
    }

    /**
     * @return true while the chapter of the stage is still locked
     */
    public static boolean isUnlockChapter(byte storyId, byte unlockChapterId) {
        // Example: stage 9 is (9 - 1) / 8 + 1 = chapter 2, so it is still locked while chapter 1
        // is the unlocked one.
        return (storyId - 1) / CHAPTER_RANK + 1 > unlockChapterId;
    }
}
