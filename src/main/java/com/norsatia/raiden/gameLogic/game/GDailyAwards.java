/*
 * Loads two award tables from JSON, a seven-day table and an activity table, and serves each day's
 * name, award string or parsed item list by 0-based index. init must run before any getter, and it
 * also registers a handler that forwards UserActive entities arriving through HttpClient to
 * GUserData.updateData.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserActive;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Item;

/**
 * 每日奖励*/
public class GDailyAwards {

    public static void init(){
        weekData = load("7_dayAward");
        activeData = load("activeAward");

        // The handler runs whenever HttpClient delivers a UserActive update and writes it straight
        // into the shared user data.
        HttpClient.registUpdateEntity(UserActive.class,
                new HttpClient.UpdateEntity<UserActive>() {
                    @Override
                    public void update(UserActive e) {
                        GUserData.getUserData().updateData(e);
                    }
                });
    }

    private static AwardsData[] weekData;

    private static AwardsData[] activeData;

    public static class AwardsData{
        String name;
        String awards;
    }

    /**
     * Resolves the group's JSON file through the asset resolver and reads every element of its
     * "day" array as a name and award string pair. The array length sets the number of days.
     */
    private static AwardsData[] load(String groupName){
        String path = GRes.getTaskPath(groupName) + ".json";
        FileHandle file = GAssetManagerImpl.reolver.resolve(path);
        JsonReader reader = new JsonReader();
        JsonValue root = reader.parse(file);
        JsonValue child = root.get("day");
        AwardsData[] data = new AwardsData[child.size];
        for(int i=0;i<child.size;i++){
            JsonValue value = child.get(i);
            data[i] = new AwardsData();
            data[i].name = value.getString("name");
            data[i].awards = value.getString("awards");
        }
        return data;
    }

    public static String getWeekName(int day){
        // An index outside the loaded days throws ArrayIndexOutOfBoundsException.
        return weekData[day].name;
    }

    public static String getWeekAwards(int day){
        return weekData[day].awards;
    }

    public static Array<Item> getWeekAwardsItem(int day){
        // Turns the day's award string into items through GameAward.parseAwards.
        return GameAward.parseAwards(getWeekAwards(day));
    }

    public static String getActiveName(int day){
        return activeData[day].name;
    }

    public static String getActiveAwards(int day){
        return activeData[day].awards;
    }

    public static Array<Item> getActiveAwardsItem(int day){
        return GameAward.parseAwards(getActiveAwards(day));
    }
}
